/* Page helpers the Java side calls: element access, the command channel and DOM updates. */
function $(id) { return document.getElementById(id); }
/* Commands reach Java through the alert handler of the host. */
function send(command) { alert(command); }
var STRING_STOP = 'Stop', STRING_STOPPING = 'Stopping', STRING_NOT_FOUND = 'Not found', STRING_SELECT_ONE_OR_NONE = '';
function box(id) {
  var element = $(id);
  if (!element) {
    element = document.createElement('div');
    element.id = id;
    document.body.appendChild(element);
  }
  return element;
}
/* Java sends markup and texts base64-encoded, so quotes and line breaks can't end the script literal. */
function addElement(parentId, html) { box(parentId).insertAdjacentHTML('beforeend', decode64(html)); }
function removeElement(id) { var e = $(id); if (e && e.parentNode) e.parentNode.removeChild(e); }
/* The element is a dialog container ("Message", "Chooser", "Properties" ...): its content becomes html. */
function setElement(id, html) { box(id).innerHTML = decode64(html); }
function setElementIfExists(id, html) { var e = $(id); if (e) e.outerHTML = decode64(html); }
function setContents(id, html) { box(id).innerHTML = decode64(html); }
function setParentWidth(id) { var e = $(id); if (e && e.parentNode) e.parentNode.style.width = e.offsetWidth + 'px'; }
function reset() { resetOccurrences(); hideProgress(); }
function keyboardOn() {}
function fixPageLength() {}
function scrollToElement(id) { var e = $(id); if (e) e.scrollIntoView(); }
var lastUserScroll = 0;
window.addEventListener('scroll', function () { lastUserScroll = Date.now(); });
function scrollToIfIdle(x, y) { if (Date.now() - lastUserScroll > 500) window.scrollTo(x, y); }
function saveScrollPos() { send('nav://scroll,' + window['pageContentId'] + ',' + window.scrollX + ',' + window.scrollY); }
function fora_click(event, word) { send('lookup://' + decode64(word)); }
function dictMenu(event) { var e = event.currentTarget || event.target; send('nav://dictMenu' + e.id); }
function messageAck(data) { showToast(data, 2000); }
function showBusy(busy) { var e = $('BUSY'); if (e) e.style.visibility = busy ? 'visible' : 'hidden'; }
function showToast(data, ms) {
  var e = box('TOAST');
  e.className = 'toast';
  e.textContent = decode64(data);
  e.style.visibility = 'visible';
  clearTimeout(window.toastTimer);
  window.toastTimer = setTimeout(function () { e.style.visibility = 'hidden'; }, ms);
}
function showProgress(hasStop) {
  var e = $('PROGRESS'); if (!e) return;
  e.style.visibility = 'visible';
  var stop = $('progressStop');
  if (stop) { stop.textContent = STRING_STOP; stop.style.display = hasStop ? '' : 'none'; }
}
function hideProgress() { var e = $('PROGRESS'); if (e) e.style.visibility = 'hidden'; }
function updateProgress(title, text) {
  var percent = arguments[arguments.length - 1];
  /* The ticks of a running task send no title: the one it started with stays. */
  if ($('progressTitle') && title != null) $('progressTitle').textContent = decode64(title);
  if ($('progressText')) $('progressText').textContent = text == null ? '' : decode64(text);
  if ($('progressBar')) $('progressBar').style.width = Math.max(0, percent) + '%';
}
function stopTask() { var s = $('progressStop'); if (s) s.textContent = STRING_STOPPING; send('nav://stop'); }
function setImage(id, data) { var e = $(id); if (e) e.src = decode64(data); }
function setResourcesCompleted(key) {}
/* The page tells Java it has loaded, so that queued scripts run and the home screen is built. */
window.addEventListener('load', function () { send('nav://splash'); });
