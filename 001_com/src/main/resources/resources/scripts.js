/* Results: the list of found words (a click looks the word up, as the host's list does), article navigation, links, folding and find on page. */
var resultItems = [], resultIndex = 0;
function showList(lines, listVisible, highlightAll, numHighlighted) {
  lines = decode64(lines);
  resultItems = lines.length ? lines.split('\n') : [];
  var list = box('LIST');
  if (listVisible) { list.innerHTML = ''; return; }
  var html = '';
  for (var i = 0; i < resultItems.length; i++) {
    var cls = highlightAll || i < numHighlighted ? 'list_item highlight' : 'list_item';
    html += '<div class="' + cls + '" onclick="setListIndex(' + i + ');send(\'InputSubmit\' + resultItems[' + i + ']);">' +
      resultItems[i].replace(/&/g, '&amp;').replace(/</g, '&lt;') + '</div>';
  }
  list.innerHTML = html;
}
function hideList() { var list = $('LIST'); if (list) list.innerHTML = ''; }
function setListIndex(index) {
  resultIndex = index;
  var items = document.getElementsByClassName('list_item');
  for (var i = 0; i < items.length; i++) items[i].className = items[i].className.replace(' selected', '') + (i == index ? ' selected' : '');
}
function showResults() { send('nav://index,' + resultIndex); }
function showPreviousResult() { if (resultIndex > 0) { setListIndex(resultIndex - 1); showResults(); } }
function showNextResult() { if (resultIndex + 1 < resultItems.length) { setListIndex(resultIndex + 1); showResults(); } }
function historyBack(query) {}
/* Marks the highlighted words and makes the links inside the results work: a word link (a
   <hyperlink> from {word}, word://, bword:// or a plain href) looks the word up, a web link goes to
   the host as link:// (LinkClickTask asks before opening it). */
function linkTo(command) { return function (event) { event.preventDefault(); send(command); return false; }; }
function linkify(parentId, count, searchId, fallback, highlights) {
  var parent = $(parentId); if (!parent) return;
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
    var node = nodes[i], at = node.nodeValue.toLowerCase().indexOf(text.toLowerCase());
    if (at < 0) continue;
    var match = node.splitText(at); match.splitText(text.length);
    var mark = document.createElement('span'); mark.className = cls;
    match.parentNode.replaceChild(mark, match); mark.appendChild(match);
    found.push(mark);
  }
  return found;
}
function setFolded(id, folded) {
  var e = $(id); if (!e) return;
  if (folded) e.setAttribute('isFolded', 'true'); else e.removeAttribute('isFolded');
  var row = $('FR' + id); if (row) row.style.display = folded ? 'none' : '';
  var icon = $('FIC' + id);
  if (icon) icon.src = 'data:image/svg+xml;base64,' + icon.getAttribute(folded ? 'col-img-data' : 'exp-img-data');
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
}
function resetOccurrences() { clearHighlight(); occurrences = []; occurrence = -1; }
function findOnPage(containerId, index, data) {
  resetOccurrences();
  var root = $(containerId) || document.body;
  occurrences = highlightText(root, decode64(data), 'occurrence');
  occurrence = index - 1; nextOccurrence();
}
function showOccurrence() { if (occurrences.length) occurrences[occurrence].scrollIntoView(); }
function nextOccurrence() { if (occurrences.length) { occurrence = (occurrence + 1) % occurrences.length; showOccurrence(); } }
function previousOccurrence() { if (occurrences.length) { occurrence = (occurrence + occurrences.length - 1) % occurrences.length; showOccurrence(); } }
