// 页面日志：最新的在最上面
function show(text) {
  var log = document.getElementById('log');
  log.textContent = text + '\n' + log.textContent;
}
// 调用原生接口（WebViewManager 以 external 为名注入）
function send(obj) {
  var data = JSON.stringify(obj);
  var result = window.external.callMessage(data);
  show('-> ' + data + '\n<- ' + result);
  return result;
}
