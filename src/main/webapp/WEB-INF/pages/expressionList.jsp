<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>表达式</title></head>
<body>
<s:form action="expressionList" method="get" theme="simple">
  <s:if test="isOnlyOneFile">
    <s:hidden name="fileName"/><s:hidden name="onlyOneFile"/>
  </s:if>
  <s:else>
    文件: <s:select name="fileName" list="expressionFileCodeTable.items" onchange="this.form.submit()"/>
  </s:else>
  排序: <s:select name="sortType" onchange="this.form.submit()"
      list="#{@com.caltetor.expression.manager.SortType@EXPRESSION_NAME:'名称', @com.caltetor.expression.manager.SortType@EXPRESSION_INNER_NAME:'内部名称'}"/>
</s:form>
<%-- 未指定文件时列出的是第一个文件 --%>
<s:set var="file" value="fileName != '' || expressionFileCodeTable.size() == 0 ? fileName : expressionFileCodeTable.dataValues[0]"/>
<table border="1">
  <tr><th>名称</th><th>内部名称</th><th>描述</th><th>表达式</th><th>变量</th></tr>
  <s:iterator value="data.pageList" var="expr">
    <tr>
      <td><s:property value="name"/></td>
      <td><s:property value="innerName"/></td>
      <td><s:property value="description"/></td>
      <td><s:property value="exprContent"/></td>
      <td>
        <s:iterator value="variables">
          <s:url var="variableUrl" action="variable">
            <s:param name="fileName" value="#file"/>
            <s:param name="innerName" value="#expr.innerName"/>
            <s:param name="variable.name" value="name"/>
          </s:url>
          <s:a href="%{#variableUrl}"><s:property value="name"/></s:a>(<s:property value="description"/>)
        </s:iterator>
        <s:url var="newVariableUrl" action="variable">
          <s:param name="fileName" value="#file"/>
          <s:param name="innerName" value="#expr.innerName"/>
        </s:url>
        <s:a href="%{#newVariableUrl}">新增变量</s:a>
      </td>
    </tr>
  </s:iterator>
</table>
</body>
</html>
