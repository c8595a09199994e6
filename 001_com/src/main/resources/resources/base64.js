/* UTF-8 base64 without padding, as the Java side writes it; decoding accepts either. */
function encode64(text) {
  var bytes = unescape(encodeURIComponent(text == null ? '' : String(text)));
  return btoa(bytes).replace(/=+$/, '');
}
function decode64(data) {
  if (data == null) return '';
  data = String(data).replace(/[\s=]/g, '');
  while (data.length % 4) data += '=';
  return decodeURIComponent(escape(atob(data)));
}
