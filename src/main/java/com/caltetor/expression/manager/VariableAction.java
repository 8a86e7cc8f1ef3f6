/*
 * Struts action for editing the variables of one expression in an expression file, picked by the
 * request parameters fileName and innerName. getVariable loads the variable named by
 * variable.name, or a blank one, and caches it; save and delete hand that object to VariableBO.
 * checkName and checkDescription answer Ajax checks by writing XML straight to the servlet
 * response and returning null, so the framework renders no result.
 */
package com.caltetor.expression.manager;

import com.opensymphony.xwork2.ActionContext;
import com.caltetor.prj.log4j.XLogger;
import com.caltetor.struts.AbstractAction;
import com.caltetor.util.CommonUtil;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

/**
 * 
 * Description :变量文件空间Action类（定义常用的xml文件内的变量操作方法，如：变量的增，删，改。）
 */
public class VariableAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private Variable ivariable_Instance = null;

	public Variable getVariable() {
		if (this.ivariable_Instance != null) {
			return this.ivariable_Instance;
		}
		// init can leave the field null when fileName or innerName is missing or empty, in which
		// case a later call runs init again.
		this.init();
		return this.ivariable_Instance;
	}

	public void init() {
		String fileName = this.getRequestPara("fileName");
		String innerName = this.getRequestPara("innerName");
		String name = this.getRequestPara("variable.name");

		// With both fileName and innerName present the field always ends up non-null: the stored
		// variable when one named variable.name exists, otherwise a new blank one; without either,
		// the field is left as it was.
		if (fileName != null && fileName.length() > 0) {
			if (innerName != null && innerName.length() > 0) {
				if (name != null && name.length() > 0) {
					if (VariableBO.getVariable(fileName, innerName, name) != null) {
						this.ivariable_Instance = VariableBO.getVariable(fileName, innerName, name);
						if (this.ivariable_Instance == null) {
							this.ivariable_Instance = new Variable();
						}
					} else {
						this.ivariable_Instance = new Variable();
					}
				} else {
					this.ivariable_Instance = new Variable();
				}
			}
		}
	}

	public String save() {
		String lastName = this.getRequestPara("lastName");
		String fileName = this.getRequestPara("fileName");
		String innerName = this.getRequestPara("innerName");

		// VariableBO.update returns before touching the variable when fileName or innerName is
		// empty, and with both present init has set a variable, so a null variable never reaches
		// its loop; lastName lets a renamed variable replace its old entry.
		VariableBO.update(fileName, innerName, this.getVariable(), lastName, this
				.getUserProfile());
		return "success";
	}

	public String delete() {
		String fileName = this.getRequestPara("fileName");
		String innerName = this.getRequestPara("innerName");

		VariableBO.delete(fileName, innerName, this.getVariable(), this
				.getUserProfile());
		return "success";
	}

	public String checkName() {
		String name = CommonUtil.trim(this.getRequestPara("variable.name"));
		String fileName = CommonUtil.trim(this.getRequestPara("fileName"));
		String lastName = CommonUtil.trim(this.getRequestPara("lastName"));
		String innerName = CommonUtil.trim(this.getRequestPara("innerName"));

		String ajaxXml = VariableBO.getAjaxXmlName(name, fileName, innerName, lastName);

		ActionContext ctx = ActionContext.getContext();
		// The servlet response is read from the action context under the key xwork2 stores it
		// under.
		HttpServletResponse response = (HttpServletResponse) ctx.get("com.opensymphony.xwork2.dispatcher.HttpServletResponse");
		response.setContentType("text/xml; charset=UTF-8");

		try {
			PrintWriter out = response.getWriter();
			out.println(ajaxXml);
			out.close();
		} catch (IOException e) {
			// On a write failure only the message is logged and the client gets no Ajax body.
			XLogger.getLogger().error(e.getMessage());
		}
		return null;
	}

	public String checkDescription() {
		String description = CommonUtil.trim(this.getRequestPara("variable.description"));
		String fileName = CommonUtil.trim(this.getRequestPara("fileName"));
		String lastName = CommonUtil.trim(this.getRequestPara("lastName"));
		String innerName = CommonUtil.trim(this.getRequestPara("innerName"));

		// Same flow as checkName, but the check is on the description and writes its own XML item.
		String ajaxXml = VariableBO.getAjaxXmlDescriptionName(description, fileName, innerName, lastName);

		ActionContext ctx = ActionContext.getContext();
		HttpServletResponse response = (HttpServletResponse) ctx.get("com.opensymphony.xwork2.dispatcher.HttpServletResponse");
		response.setContentType("text/xml; charset=UTF-8");

		try {
			PrintWriter out = response.getWriter();
			out.println(ajaxXml);
			out.close();
		} catch (IOException e) {
			XLogger.getLogger().error(e.getMessage());
		}
		return null;
	}

	private String is_FileName = "";

	public String getFileName() {
		return this.is_FileName;
	}

	public void setFileName(String as_FileName) {
		this.is_FileName = as_FileName;
	}

	private String is_InnerName = "";

	public String getInnerName() {
		return this.is_InnerName;
	}

	public void setInnerName(String as_InnerName) {
		this.is_InnerName = as_InnerName;
	}

	private String is_CanWrite = "";

	public String getCanWrite() {
		return this.is_CanWrite;
	}

	public void setCanWrite(String as_CanWrite) {
		this.is_CanWrite = as_CanWrite;
	}
}
