<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>变量</title></head>
<body>
<s:form action="variableSave">
  <s:hidden name="fileName"/>
  <s:hidden name="innerName"/>
  <s:hidden name="lastName" value="%{variable.name}"/>
  <s:textfield name="variable.name" label="变量名" onchange="check('variableCheckName', 'checkName', 'variable.name')"/>
  <s:textfield name="variable.description" label="含义" onchange="check('variableCheckDescription', 'checkDescription', 'variable.description')"/>
  <s:submit value="保存"/>
</s:form>
<span id="checkName"></span> <span id="checkDescription"></span>
<s:url var="deleteUrl" action="variableDelete">
  <s:param name="fileName" value="fileName"/>
  <s:param name="innerName" value="innerName"/>
  <s:param name="variable.name" value="variable.name"/>
</s:url>
<s:if test="variable.name != ''"><s:a href="%{#deleteUrl}">删除</s:a></s:if>
<script>
  // Ajax 检查: 只送检查所读的字段(整张表单会被绑定到内存中的变量上), 显示返回的 XML 中的提示
  function check(action, id, field) {
    var form = document.forms[0], params = new URLSearchParams();
    ['fileName', 'innerName', 'lastName', field].forEach(function (name) { params.append(name, form.elements[name].value); });
    fetch(action + '.action?' + params)
      .then(function (response) { return response.text(); })
      .then(function (xml) {
        var value = new DOMParser().parseFromString(xml, 'text/xml').querySelector('value');
        document.getElementById(id).textContent = value ? value.textContent : '';
      });
  }
</script>
</body>
</html>
