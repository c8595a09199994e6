/* Modal dialogs and the multiple chooser. Each dialog answers with a nav:// command. */
function escapeText(text) { return String(text).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/"/g, '&quot;').replace(/\n/g, '<br>'); }
function modal(title, body, buttons) {
  var e = box('MODAL');
  e.className = 'modal dialog';
  e.innerHTML = '<div class="message border"><div class="message_title">' + escapeText(title) + '</div><div class="dialog_content">' + body + '</div><div>' + buttons + '</div></div>';
  e.style.display = 'block';
}
function closeModal() { var e = $('MODAL'); if (e) { e.style.display = 'none'; e.innerHTML = ''; } }
function modalButton(label, command) { return '<button onclick="closeModal();send(\'nav://' + command + '\');">' + escapeText(label) + '</button>'; }
function modalMessage(cmd, title, message, ok) { modal(decode64(title), escapeText(decode64(message)), modalButton(decode64(ok), cmd)); }
function modalConfirm(cmd, title, message, ok, cancel) {
  modal(decode64(title), escapeText(decode64(message)), modalButton(decode64(ok), cmd + 'true') + modalButton(decode64(cancel), cmd + 'false'));
}
function modalChoose(cmd, title, items, cancel) {
  /* Each item is encoded on its own inside the encoded list, so a comma only separates items. */
  items = decode64(items);
  var list = items.length ? items.split(',') : [], body = '';
  for (var i = 0; i < list.length; i++) {
    /* A leading '#' marks the current item: it shows with a check mark, as the language list marks its current one. */
    var text = decode64(list[i]); if (text.charAt(0) == '#') text = text.substring(1) + '\u00a0\u2713';
    body += '<div class="dict_item choose_item" onclick="closeModal();send(\'nav://' + cmd + i + '\');">' + escapeText(text) + '</div>';
  }
  window.modalChooseCommand = cmd;
  modal(decode64(title), body, modalButton(decode64(cancel), cmd + '-1'));
}
function modalChooseChosen(index) { closeModal(); if (window.modalChooseCommand) send('nav://' + window.modalChooseCommand + index); }
function modalPrompt(cmd, title, message, ok, cancel, value) {
  title = decode64(title); message = decode64(message); ok = decode64(ok); cancel = decode64(cancel); value = decode64(value);
  modal(title, escapeText(message) + '<div><input id="modalPromptInput" type="text" value="' + escapeText(value) + '"></div>',
    '<button onclick="var v=$(\'modalPromptInput\').value;closeModal();send(\'nav://' + cmd + '\'+v);">' + escapeText(ok) + '</button>' +
    '<button onclick="closeModal();send(\'nav://dialog_cancelled\');">' + escapeText(cancel) + '</button>');
}
var chooserIds = [], chooserSelected = {}, chooserMulti = true, chooserLastClick = 0;
function initializeMultipleChooser() { chooserIds = []; chooserSelected = {}; }
function setMultipleChooserIds(csv, preselectAll) {
  chooserIds = csv.length ? csv.split(',') : [];
  for (var i = 0; i < chooserIds.length; i++) if (preselectAll) chooserSelected[chooserIds[i]] = true;
}
function setMultipleChooserMultiSelection(multi) { chooserMulti = multi; }
function updateMultipleChooser() {
  var count = 0;
  for (var i = 0; i < chooserIds.length; i++) {
    var box = $(chooserIds[i]); if (box) box.checked = !!chooserSelected[chooserIds[i]];
    if (chooserSelected[chooserIds[i]]) count++;
  }
  var status = $('multipleChooserStatus'); if (status) status.textContent = count + ' / ' + chooserIds.length;
}
function onMultipleChooserPageLoad() { updateMultipleChooser(); }
function toggleMultipleChooserItem(id) {
  if (!chooserMulti) { var was = chooserSelected[id]; chooserSelected = {}; chooserSelected[id] = !was; }
  else chooserSelected[id] = !chooserSelected[id];
  updateMultipleChooser();
}
function onMultipleChooserClick(id) { toggleMultipleChooserItem(id); }
function selectAllMultipleChooser() { for (var i = 0; i < chooserIds.length; i++) chooserSelected[chooserIds[i]] = true; updateMultipleChooser(); }
function selectNoneMultipleChooser() { chooserSelected = {}; updateMultipleChooser(); }
function getMultipleChooserChosenIds() {
  var ids = [];
  for (var i = 0; i < chooserIds.length; i++) if (chooserSelected[chooserIds[i]]) ids.push(chooserIds[i]);
  return ids.join(',');
}
function showMultipleChooserItem(prefix, stateId) {
  var ids = getMultipleChooserChosenIds();
  send('nav://' + prefix + (ids.length ? ids.split(',')[0] : stateId));
}
