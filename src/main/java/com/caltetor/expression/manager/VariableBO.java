/*
 * Static operations on the variables of one expression: each gets the file's map from
 * ExpressionBO.getExpressionMap, takes the expression by its inner name and searches its variable
 * list by name. update and delete change that list and then save the whole expression through
 * ExpressionBO.update; the two Ajax checks return AjaxXmlBuilder XML telling whether a variable
 * name or description is already used. A lazily created singleton is also offered, though every
 * method is static.
 */
package com.caltetor.expression.manager;

import com.caltetor.prj.eip_service.security.entity.UserProfile;

import java.util.Map;

import org.ajaxtags.xml.AjaxXmlBuilder;

/**
 * 
 * Description : 变量文件操作业务逻辑类
 */
public class VariableBO {

	/**
	 * 单件对象
	 */
	private static VariableBO ibo_VariableBO = null;

	/**
	 * 默认构造函数（私有的，防止new出来）
	 */
	private VariableBO() {
		super();
	}

	/**
	 * 实例化该对象
	 * 
	 * @return 返回本身实例
	 */
	public synchronized static VariableBO getInstance() {
		if (VariableBO.ibo_VariableBO != null) {
			return VariableBO.ibo_VariableBO;
		}
		VariableBO.ibo_VariableBO = new VariableBO();
		return VariableBO.ibo_VariableBO;
	}

	/**
	 * 获得变量实例（表达式内的变量）
	 * 
	 * @param as_FileName 文件名
	 * @param as_InnerName 表达式内部名
	 * @param as_Name 变量名
	 * @return 返回变量
	 */
	public static Variable getVariable(String as_FileName, String as_InnerName,
			String as_Name) {
		// A null or empty name gives null without reading the file.
		if (as_Name == null || as_Name.length() == 0) {
			return null;
		}

		Map<String, Expression> map = ExpressionBO.getExpressionMap(as_FileName);
		// A null map or unknown inner name leaves expression null, and the method returns null.
		Expression expression = map == null ? null : map.get(as_InnerName);
		if (expression != null) {
			for (int i = 0; i < expression.getVariables().size(); i++) {
				Variable variable = expression.getVariables().get(i);
				if (as_Name.equals(variable.getName())) {
					return variable;
				}
			}
		}
		return null;
	}

	/**
	 * 更新或新建变量至指定XML文件（表达式内的变量）
	 * 
	 * @param as_FileName 文件名
	 * @param as_InnerName 表达式内部名
	 * @param avari_Variable 变量对象
	 * @param as_LastName 指定对象
	 * @param auserprofile_U 用户信息
	 */
	public static void update(String as_FileName, String as_InnerName,
			Variable avari_Variable, String as_LastName, UserProfile auserprofile_U) {
		if (as_FileName == null || as_FileName.length() == 0) {
			return;
		}
		if (as_InnerName == null || as_InnerName.length() == 0) {
			return;
		}
		// A null last name becomes empty so the match below needs no null check; an empty last
		// name only matches a variable whose name is itself empty.
		if (as_LastName == null) {
			as_LastName = "";
		}

		Map<String, Expression> map = ExpressionBO.getExpressionMap(as_FileName);
		Expression expression = map == null ? null : map.get(as_InnerName);
		if (expression != null) {
			for (int i = 0; i < expression.getVariables().size(); i++) {
				Variable variable = expression.getVariables().get(i);
				// Removes the first variable whose name equals the new name or the previous name,
				// so a rename replaces the old entry: with variables [a, b], renaming a to c with
				// lastName "a" removes a and appends c, giving [b, c].
				if (avari_Variable.getName().equals(variable.getName()) || as_LastName.equals(variable.getName())) {
					// Removing while looping by index is followed at once by break, so no element
					// is skipped.
					expression.getVariables().remove(variable);
					break;
				}
			}
			// A copy is appended, so the stored entry is separate from the caller's object and an
			// edited variable moves to the end of the list.
			expression.getVariables().add(avari_Variable.clone());
			ExpressionBO.update(as_FileName, expression, expression.
					getInnerName(), auserprofile_U);
		}
	}

	/**
	 * 删除指定XML文件的变量（表达式内的变量）
	 * 
	 * @param as_FileName 文件名
	 * @param as_InnerName 表达式内部名
	 * @param avari_Variable 变量对象
	 * @param auserprofile_U 用户信息
	 */
	public static void delete(String as_FileName, String as_InnerName,
			Variable avari_Variable, UserProfile auserprofile_U) {
		if (as_FileName == null || as_FileName.length() == 0) {
			return;
		}
		if (as_InnerName == null || as_InnerName.length() == 0) {
			return;
		}

		Map<String, Expression> map = ExpressionBO.getExpressionMap(as_FileName);
		Expression expression = map == null ? null : map.get(as_InnerName);
		if (expression != null) {
			for (int i = 0; i < expression.getVariables().size(); i++) {
				Variable variable = expression.getVariables().get(i);

				// Matches only the current name; with no match the list is unchanged but the
				// expression is still saved.
				if (avari_Variable.getName().equals(variable.getName())) {
					expression.getVariables().remove(variable);
					break;
				}
			}
			ExpressionBO.update(as_FileName, expression, expression.
					getInnerName(), auserprofile_U);
		}
	}

	/**
	 * 获得Ajax XML变量名
	 * 
	 * @param as_Name 变量名
	 * @param as_FileName 文件名
	 * @param as_InnerName 表达式内部名
	 * @param as_LastName 指定名
	 * @return 返回变量
	 */
	public static String getAjaxXmlName(String as_Name, String as_FileName,
			String as_InnerName, String as_LastName) {
		// Any null argument yields an empty string rather than XML.
		if (as_Name == null) {
			return "";
		}
		if (as_FileName == null) {
			return "";
		}
		if (as_InnerName == null) {
			return "";
		}
		if (as_LastName == null) {
			return "";
		}

		String ls_AjaxXml = "";

		Map<String, Expression> map = ExpressionBO.getExpressionMap(as_FileName);
		Expression expression = map == null ? null : map.get(as_InnerName);
		if (expression != null) {
			for (int i = 0; i < expression.getVariables().size(); i++) {
				Variable variable = expression.getVariables().get(i);

				// When the name equals lastName it is unchanged and never reported as taken; for
				// variables [x, y], name "y" with lastName "x" hits the message at y, while name
				// "z" ends with an empty checkName item.
				if (!as_Name.equals(as_LastName) && as_Name.equals(
						variable.getName())) {
					ls_AjaxXml = new AjaxXmlBuilder().addItem("checkName",
							"该变量名已经存在！").toString();
					return ls_AjaxXml;
				}
				ls_AjaxXml = new AjaxXmlBuilder().addItem("checkName", "").
						toString();
			}
			// An expression with no variables returns the empty string, not an XML item.
			return ls_AjaxXml;
		}
		return ls_AjaxXml;
	}

	/**
	 * 获得Ajax XML变量描述名 （描述是变量的概括短语）
	 * 
	 * @param as_Description 描述
	 * @param as_FileName 文件名
	 * @param as_InnerName 表达式内部名
	 * @param as_LastName 指定名
	 * @return 返回变量
	 */
	public static String getAjaxXmlDescriptionName(String as_Description,
			String as_FileName, String as_InnerName, String as_LastName) {
		if (as_Description == null) {
			return "";
		}
		if (as_FileName == null) {
			return "";
		}
		if (as_InnerName == null) {
			return "";
		}
		if (as_LastName == null) {
			return "";
		}

		String ls_AjaxXml = "";

		Map<String, Expression> map = ExpressionBO.getExpressionMap(as_FileName);
		Expression expression = map == null ? null : map.get(as_InnerName);
		if (expression != null) {
			for (int i = 0; i < expression.getVariables().size(); i++) {
				Variable variable = expression.getVariables().get(i);

				// Skips the variable being edited, found by its name equal to lastName, and
				// reports only another variable with the same description.
				if (!as_LastName.equals(variable.getName()) && as_Description.equals(variable.getDescription())) {
					ls_AjaxXml = new AjaxXmlBuilder().addItem(
							"checkDescription", "该变量含义已经存在！").toString();
					return ls_AjaxXml;
				}
				ls_AjaxXml = new AjaxXmlBuilder()
						.addItem("checkDescription", "").toString();
			}
			return ls_AjaxXml;
		}
		return ls_AjaxXml;
	}
}
