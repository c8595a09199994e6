/* Results: the list of found words (a click looks the word up, as the host's list does), article navigation, links, folding and find on page. */
var resultItems = [], resultIndex = -1, listHighlightAll = false, listHighlighted = 0;
function showList(lines, listVisible, highlightAll, numHighlighted) {
  lines = decode64(lines);
  resultItems = lines.length ? lines.split('\n') : [];
  resultIndex = -1; listHighlightAll = highlightAll; listHighlighted = numHighlighted;
  if (listVisible) { box('LIST').innerHTML = ''; return; }
  renderList();
}
function renderList() {
  var html = '';
  for (var i = 0; i < resultItems.length; i++) {
    var cls = listHighlightAll || i < listHighlighted ? 'list_item highlight' : 'list_item';
    html += '<div class="' + cls + '" onclick="openResult(' + i + ');">' +
      resultItems[i].replace(/&/g, '&amp;').replace(/</g, '&lt;') + '</div>';
  }
  box('LIST').innerHTML = html;
  setListIndex(resultIndex);
}
function hideList() { var list = $('LIST'); if (list) list.innerHTML = ''; }
function setListIndex(index) {
  resultIndex = index;
  var items = document.getElementsByClassName('list_item');
  for (var i = 0; i < items.length; i++) items[i].className = items[i].className.replace(' selected', '') + (i == index ? ' selected' : '');
}
/* A click on a found word (or Previous / Next) marks it and looks it up, as the host's list does. */
function openResult(index) { setListIndex(index); send('InputSubmit' + resultItems[index]); }
/* The toolbar's List shows the list of found words again, or hides it while it is shown. */
function showResults() { var list = box('LIST'); if (list.innerHTML) list.innerHTML = ''; else renderList(); }
function showPreviousResult() { if (resultIndex > 0) openResult(resultIndex - 1); }
function showNextResult() { if (resultIndex + 1 < resultItems.length) openResult(resultIndex + 1); }
function historyBack(query) {}
/* Marks the highlighted words and makes the links inside the results work: a word link (a
   <hyperlink> from {word}, word://, bword:// or a plain href) looks the word up, a web link goes to
   the host as link:// (LinkClickTask asks before opening it). */
function linkTo(command) { return function (event) { event.preventDefault(); send(command); return false; }; }
function linkify(parentId, count, searchId, fallback, highlights) {
  var parent = $(parentId); if (!parent) return;
  /* A foldable article opens unless the setting folds articles by default. */
  if (parent.className == 'foldable') setFolded(parentId, parent.getAttribute('startFolded') == 'yes');
  var links = parent.getElementsByTagName('a');
  for (var i = 0; i < links.length; i++) {
    var href = links[i].getAttribute('href');
    if (!href || href.charAt(0) == '#' || href.indexOf('javascript:') == 0) continue;
    var word = href.replace(/^b?word:\/\//, '');
    links[i].onclick = linkTo(word.indexOf('://') < 0 ? 'lookup://' + word : 'link://' + encode64(href));
  }
  var hyperlinks = parent.getElementsByTagName('hyperlink');
  for (var j = 0; j < hyperlinks.length; j++) {
    hyperlinks[j].className = 'link';
    hyperlinks[j].onclick = linkTo('lookup://' + hyperlinks[j].textContent);
  }
  var words = decode64(highlights).split('\n');
  for (var w = 0; w < words.length; w++) if (words[w]) highlightText(parent, words[w], 'highlight');
  loadMedia(parent, count);
}
/* The pictures and sounds an article names (<multimedia>name</multimedia>) are held by its dictionary:
   a picture becomes an image that Java fills in (setImage), a sound a button that plays it
   (play://id,name); all names go to Java in one nav://resources request. */
var mediaCount = 0;
function loadMedia(parent, dictId) {
  var media = parent.getElementsByTagName('multimedia'), lines = '';
  for (var i = media.length - 1; i >= 0; i--) {
    var name = media[i].textContent.trim(), e;
    if (!name) continue;
    if (/\.(mp3|wav|ogg|webm|m4a|aac|flac|mpg|mpeg|mp4|avi|ogv)$/i.test(name)) {
      e = document.createElement('span'); e.className = 'link'; e.textContent = '\u25B6 ' + name;
      e.onclick = linkTo('play://' + dictId + ',' + encode64(name));
    } else {
      e = document.createElement('img'); e.alt = name;
    }
    e.id = 'MEDIA' + (++mediaCount);
    media[i].parentNode.replaceChild(e, media[i]);
    lines += name + '\t' + e.id + '\n';
  }
  if (lines) send('nav://resources' + parent.id + ',' + !!window['images'] + ',' + dictId + ',' + encode64(lines));
}
function highlightText(root, text, cls) {
  var walker = document.createTreeWalker(root, NodeFilter.SHOW_TEXT, null, false), nodes = [], n;
  while ((n = walker.nextNode())) nodes.push(n);
  var found = [];
  for (var i = 0; i < nodes.length; i++) {
    var node = nodes[i], at;
    while (text && (at = node.nodeValue.toLowerCase().indexOf(text.toLowerCase())) >= 0) {
      var match = node.splitText(at); node = match.splitText(text.length);
      var mark = document.createElement('span'); mark.className = cls;
      match.parentNode.replaceChild(mark, match); mark.appendChild(match);
      found.push(mark);
    }
  }
  return found;
}
function setFolded(id, folded) {
  var e = $(id); if (!e) return;
  if (folded) e.setAttribute('isFolded', 'true'); else e.removeAttribute('isFolded');
  var row = $('FR' + id); if (row) row.style.display = folded ? 'none' : '';
  var icon = $('FIC' + id);
  /* The icon cell keeps both icons' markup, encoded. */
  if (icon) icon.innerHTML = decode64(icon.getAttribute(folded ? 'col-img-data' : 'exp-img-data'));
}
function toggleFolding(id) { var e = $(id); if (e) setFolded(id, !e.hasAttribute('isFolded')); }
function toggleFoldingAll(id) {
  var e = $(id), fold = !(e && e.hasAttribute('isFolded')), all = document.getElementsByClassName('foldable');
  for (var i = 0; i < all.length; i++) setFolded(all[i].id, fold);
}
var occurrences = [], occurrence = -1;
function clearHighlight() {
  var marks = document.querySelectorAll('span.occurrence');
  for (var i = 0; i < marks.length; i++) marks[i].outerHTML = marks[i].innerHTML;
  occurrences = [];
}
function resetOccurrences() { clearHighlight(); occurrences = []; occurrence = -1; }
/* Called once per result (index 0, 1 ...): the occurrences of all results add up, in page order. */
function findOnPage(containerId, index, data) {
  if (index == 0) resetOccurrences();
  var root = $(containerId);
  if (root) occurrences = occurrences.concat(highlightText(root, decode64(data), 'occurrence'));
}
/* The occurrence shown is marked apart from the others. */
function showOccurrence() {
  for (var i = 0; i < occurrences.length; i++) occurrences[i].className = i == occurrence ? 'occurrence current' : 'occurrence';
  if (occurrences.length) occurrences[occurrence].scrollIntoView();
}
function nextOccurrence() { if (occurrences.length) { occurrence = (occurrence + 1) % occurrences.length; showOccurrence(); } }
function previousOccurrence() { if (occurrences.length) { occurrence = (occurrence + occurrences.length - 1) % occurrences.length; showOccurrence(); } }
/* Popup lookup: a word double-clicked in an article is looked up in the popup
   (popup://lookup://id,word); closing the popup cancels that lookup (popup://cancel://id). */
var popupId = 0, popupWord = '';
document.addEventListener('dblclick', function (event) {
  var popup = $('POPUP'), word = String(window.getSelection()).trim();
  if (!popup || !word || !event.target.closest || !event.target.closest('.result')) return;
  closePopup();
  popupId++; popupWord = word;
  $('POPUP_PANEL').innerHTML = '';
  popup.style.display = '';
  send('popup://lookup://' + popupId + ',' + word);
});
function closePopup() {
  var popup = $('POPUP');
  if (popup && popup.style.display != 'none') { popup.style.display = 'none'; send('popup://cancel://' + popupId); }
}
function popupFullText() { closePopup(); send('popup://fts://' + popupWord); }
