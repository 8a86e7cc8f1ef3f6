/*
 * Keeps expression definitions stored as XML files in one directory under the web application's
 * real path, caching each file's parsed expressions in memory under the file name without ".xml".
 * Class loading resolves the directory, builds a map from file name to the root "name" attribute,
 * and preloads the files accepted by a filter built from the current year. Reads go through
 * getExpressionMap, which loads a file the first time it is asked for. Edits change the cached
 * map, store it back and rewrite the whole file through saveFile, which writes a temporary file
 * and moves it over the target.
 */
package com.caltetor.expression.manager;

import com.caltetor.prj.eip_service.security.entity.UserProfile;
import com.caltetor.prj.log.LoggerClient;
import com.caltetor.prj.log4j.XLogger;
import com.caltetor.util.CodeTable;
import com.caltetor.util.CommonUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ajaxtags.xml.AjaxXmlBuilder;
import org.apache.struts2.ServletActionContext;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Every field and method is static and the constructor is private, so all state lives in the
 * static maps and the path below and is shared by all callers.
 */
public class ExpressionBO {

	/**
	 * Log category passed to LoggerClient.info when an expression is saved or deleted and when a
	 * file is created by fileSaveAs.
	 */
	private static final String LOG_EXPRESSION_MANAGER = "EXPRESSION_MANAGER";

	/**
	 *
	 * 私有构造函数
	 *
	 */
	private ExpressionBO() {
	}

	/**
	 * Maps a file name without ".xml" to that file's expressions keyed by innerName; a value can
	 * be null when parsing failed, and such an entry still counts as present for getExpressionMap.
	 */
	private static Map<String, Map<String, Expression>> fileMap = Collections.synchronizedMap(new HashMap<String, Map<String, Expression>>());

	// 表达式文件所在目录

	private static String path = null;

	/**
	 * Maps a file name without ".xml" to its root "name" attribute; it stays null until
	 * getAllFileNameMap runs, and delFile and reloadAllFileNameMap use it directly, so they rely
	 * on the static block having filled it.
	 */
	private static Map<String, String> fileNameMap = null;

	static {
		// The block runs at class load, so a servlet context must be available through
		// ServletActionContext then; initPath runs first because getFileCnName, saveFile and other
		// methods read the path field directly rather than calling initPath.
		initPath();
		getAllFileNameMap();
		initExpressionFileMap();
	}

	// 设置表达式文件值
	public static void setFileMap(String as_FileName,
			Map<String, Expression> map) {
		as_FileName = CommonUtil.trim(as_FileName);
		// An empty name is rejected so that nothing is ever cached under the key "".
		if (as_FileName.length() == 0) {
			XLogger.getLogger().error("设置表达式文件值错误,文件名为空.");
			return;
		}

		fileMap.put(as_FileName, map);
	}

	/**
	 * Compares canonical paths, so ".." segments and links are resolved before the check;
	 * appending the separator means the directory itself and a sibling such as "expr2" beside
	 * "expr" do not match, and a failure to resolve counts as outside.
	 */
	private static boolean isInsidePath(File file) {
		try {
			String base = new File(initPath()).getCanonicalPath();
			return file.getCanonicalPath().startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The path is computed once and then reused; it ends with a separator, so callers may build a
	 * file path by plain concatenation, as in initPath() + "a.xml".
	 */
	private static String initPath() {
		if (path != null)
			return path;

		path = ServletActionContext.getServletContext().getRealPath(
				File.separator) + File.separator + ExpressionCommon.EXPRESSION_PATH + File.separator;
		return path;
	}

	@SuppressWarnings("deprecation")
	public static Map<String, Map<String, Expression>> initExpressionFileMap() {

		// Preloads only the files the year filter accepts; other files are loaded on demand by
		// getExpressionMap.
		File file = new File(initPath());
		if (file != null && file.isDirectory()) {
			// 按当前年份过滤文件(FilenameFilter)
			String[] filelist = file.list(new InitFilenameFilter(Calendar
					.getInstance().get(Calendar.YEAR)));
			for (int i = 0; i < filelist.length; i++) {
				File dataFile = new File(initPath(), filelist[i]);
				if (dataFile != null && dataFile.isFile()) {
					// The key is the text before the first ".xml", so "2024plan.xml" is cached as
					// "2024plan"; the value is null when that file fails to parse.
					fileMap.put(dataFile.getName().substring(0,
							dataFile.getName().indexOf(".xml")),
							getMapFromXml(dataFile.getName()));
				}
			}
		}
		return fileMap;
	}

	@SuppressWarnings("deprecation")
	protected static Map<String, Expression> getMapFromXml(String as_FileName) {
		if (as_FileName == null)
			return null;

		if (as_FileName.endsWith(".xml") == false)
			as_FileName += ".xml";

		Map<String, Expression> lmap_Expression = new HashMap<String, Expression>();
		SAXBuilder lsb_SAXBuilder = null;
		Document ldoc_Document = null;
		Element le_Root = null;
		List llist_Folder = null;
		Element le_Element = null;
		// A name without ".xml" gets the suffix added above, so "plan" and "plan.xml" both read
		// the same file.
		File lfile_Xml = new File(initPath() + as_FileName);
		if (!isInsidePath(lfile_Xml)) {
			XLogger.getLogger().error("文件名不合法:" + as_FileName);
			return lmap_Expression;
		}
		try {
			lsb_SAXBuilder = new SAXBuilder();
			// 禁止解析外部实体
			lsb_SAXBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			lsb_SAXBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// A malformed document makes build throw, which the catch below turns into a null
			// result.
			ldoc_Document = lsb_SAXBuilder.build(lfile_Xml);

			le_Root = ldoc_Document.getRootElement();

			llist_Folder = le_Root.getChildren();
			// Every child element of the root is read as an expression, whatever its tag name, in
			// document order.
			for (int i = 0; i < llist_Folder.size(); i++) {
				le_Element = (Element) llist_Folder.get(i);
				String name = CommonUtil.trim(le_Element
						.getAttributeValue("name"));
				String innerName = CommonUtil.trim(le_Element
						.getAttributeValue("innerName"));
				String description = CommonUtil.trim(le_Element
						.getChildTextTrim("description"));
				String exprContent = CommonUtil.trim(le_Element
						.getChildTextTrim("exprContent"));

				List<Variable> llist_Variable = new ArrayList<Variable>();
				// An expression element with no "variables" child makes getChild return null, and
				// the resulting exception makes the whole file read as null.
				List llist_ChildFolder = le_Element.getChild("variables")
						.getChildren();
				for (int j = 0; j < llist_ChildFolder.size(); j++) {
					Element le_ChildElement = (Element) llist_ChildFolder
							.get(j);
					String variableName = CommonUtil.trim(le_ChildElement
							.getAttributeValue("name"));
					String variableDescription = CommonUtil.trim(le_ChildElement
							.getAttributeValue("description"));

					Variable variable = new Variable();
					variable.setDescription(variableDescription);
					variable.setName(variableName);

					llist_Variable.add(variable);
				}

				Expression expression = new Expression();
				expression.setDescription(description);
				expression.setExprContent(exprContent);
				expression.setInnerName(innerName);
				expression.setName(name);
				expression.setVariables(llist_Variable);

				// Entries are keyed by innerName, so a later element with the same innerName
				// replaces an earlier one.
				lmap_Expression.put(innerName, expression);
			}
		} catch (Exception e) {
			// Callers such as createFile and update take the null as "file not found" and stop
			// without writing.
			XLogger.getLogger().error(e.getMessage());
			return null;// 读取不完整时不返回部分表达式, 以免保存时改写文件
		}

		return lmap_Expression;
	}

	// 获取Expression文件值
	public static Map<String, Expression> getExpressionMap(String as_FileName) {
		// On a cache miss the file is loaded and the cache is read again; the result is still null
		// when no file matched or parsing failed, and because containsKey is used, a cached null
		// is not retried until the entry is replaced.
		as_FileName = CommonUtil.trim(as_FileName);
		if (as_FileName.length() == 0) {
			XLogger.getLogger().error("获取表达式文件值错误,文件名为空.");
			return new HashMap<String, Expression>();
		}

		if (fileMap.containsKey(as_FileName) == false)// 检查Map文件中是否已存在该文件
		{
			System.out.println("加载" + as_FileName + "文件");
			loadExpressionFile(as_FileName);// 加载xml文件
		}

		return fileMap.get(as_FileName);
	}

	@SuppressWarnings("deprecation")
	public static Map<String, String> getAllFileNameMap() {
		if (fileNameMap != null)
			return fileNameMap;

		fileNameMap = new HashMap<String, String>();
		File file = new File(initPath());
		if (file != null && file.isDirectory()) {
			String filelist[] = file.list();
			for (int i = 0; i < filelist.length; i++) {
				File dataFile = new File(initPath(), filelist[i]);
				// Requiring ".xml" at an index above zero skips a file named just ".xml"; a name
				// like "a.xml.bak" passes and is keyed as "a".
				if (dataFile.isFile()
						&& dataFile.getName().indexOf(".xml") > 0) {
					fileNameMap.put(dataFile.getName().substring(0,
							dataFile.getName().indexOf(".xml")),
							getFileCnName(dataFile.getName()));
				}
			}
		}

		return fileNameMap;
	}

	@SuppressWarnings("deprecation")
	public static void reloadAllFileNameMap() {

		File file = new File(initPath());
		if (file != null && file.isDirectory()) {
			String filelist[] = file.list();
			for (int i = 0; i < filelist.length; i++) {
				File dataFile = new File(initPath(), filelist[i]);
				if (dataFile.isFile()
						&& dataFile.getName().indexOf(".xml") > 0) {
					fileNameMap.put(dataFile.getName().substring(0,
							dataFile.getName().indexOf(".xml")),
							getFileCnName(dataFile.getName()));
				}
			}
		}
	}
	/**
	 * 由去年的文件新建一个文件
	 * @param newYear
	 */
	public static void createFileByLastYear(int newYear){
		File reportFile = new File(path);
		if (reportFile != null && reportFile.isDirectory()) {
			String[] filelist = reportFile.list(new InitFilenameFilter(newYear-1));
			for (int i = 0; i < filelist.length; i++) {
				File dataFile = new File(path, filelist[i]);
				String oldName=dataFile.getName();
				String newName=String.valueOf(newYear);
				// The new year replaces the leading characters of the old name: with newYear 2025,
				// "2024plan.xml" becomes "2025plan.xml".
				newName+=oldName.substring(newName.length());
				String cnName = getFileCnName(oldName);
				// The display name gets the same prefix swap, so "2024 plan" becomes "2025 plan"
				// when the previous year appears in it.
				if(cnName.indexOf(String.valueOf(newYear-1)) > -1){
					cnName = String.valueOf(newYear) + cnName.substring(String.valueOf(newYear).length());
				}
				//去除后缀
				oldName = oldName.substring(0, oldName.lastIndexOf("."));
				newName = newName.substring(0,newName.lastIndexOf("."));
				createFile(oldName, newName, cnName);
			}
		}
	}
	/**
	 * Copies the source file's cached expressions into a new file; an existing target is only
	 * warned about and never overwritten, and a missing or unreadable source writes nothing.
	 */
	public static void createFile(String as_OldFileName, String as_NewFileName,String as_NewFileCnName) {
		as_OldFileName = CommonUtil.trim(as_OldFileName);
		if (as_OldFileName.length() == 0) {
			XLogger.getLogger().error("创建文件时发生错误:文件名不允许为空.");
			return;
		}

		if(isExistsFile(as_NewFileName)){
			XLogger.getLogger().warn("要创建的文件已存在"+CommonUtil.trim(as_NewFileName));
			return;
		}

		Map<String, Expression> map = getExpressionMap(as_OldFileName);
		if (map == null) {
			XLogger.getLogger().error("创建文件时发生错误:未找到文件" + as_OldFileName);
			return;
		}
		saveFile(as_NewFileName, map, as_NewFileCnName);
	}

	/**
	 * Writes a file whose root carries only the display name and has no expression elements.
	 */
	public static void createFile(String as_NewFileName, String as_NewFileCnName) {

		if(isExistsFile(as_NewFileName)){
			XLogger.getLogger().warn("要创建的文件已存在"+CommonUtil.trim(as_NewFileName));
			return;
		}

		saveFile(as_NewFileName, new HashMap<String, Expression>(),as_NewFileCnName);
	}

	/**
	 * @Title: getFileCnName 
	 * @Description: 获取表达式文件名中文描述
	 * @param as_FileName
	 * @return
	 * @return: String
	 */
	@SuppressWarnings("deprecation")
	public static String getFileCnName(String as_FileName) {
		if (as_FileName == null || as_FileName.length() == 0)
			return "";

		if (as_FileName.endsWith(".xml") == false)
			as_FileName += ".xml";

		String ls_FileCnName = "";

		SAXBuilder lsb_SAXBuilder = null;
		Document ldoc_Document = null;
		Element le_Root = null;

		// Uses the path field rather than initPath, so it depends on the path having been set
		// already.
		File lfile_Xml = new File(path + as_FileName);
		if (!isInsidePath(lfile_Xml)) {
			XLogger.getLogger().error("文件名不合法:" + as_FileName);
			return ls_FileCnName;
		}

		try {
			lsb_SAXBuilder = new SAXBuilder();
			// 禁止解析外部实体
			lsb_SAXBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			lsb_SAXBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ldoc_Document = lsb_SAXBuilder.build(lfile_Xml);

			le_Root = ldoc_Document.getRootElement();

			ls_FileCnName = CommonUtil.trim(le_Root.getAttributeValue("name"));
		} catch (Exception e) {
			XLogger.getLogger().error(e.getMessage());
		}

		return ls_FileCnName;
	}

	
	/**
	 * 加载指定的表达式文件
	 *
	 * @param as_FileName
	 * @return
	 * @return: Map<String,Map<String,Expression>>
	 */
	@SuppressWarnings("deprecation")
	private static Map<String, Map<String, Expression>> loadExpressionFile(String as_FileName) {

		File file = new File(initPath());
		if (file != null && file.isDirectory()) {
			// 按指定文件名过滤文件(FilenameFilter)
			String filelist[] = file.list(new AppointFileFilter(as_FileName));
			for (int i = 0; i < filelist.length; i++) {
				File dataFile = new File(initPath(), filelist[i]);
				if (dataFile != null && dataFile.isFile()) {
					fileMap.put(dataFile.getName().substring(0,
							dataFile.getName().indexOf(".xml")),
							getMapFromXml(dataFile.getName()));
				}
			}
		}
		return fileMap;
	}

	/**
	 * Returns null, logging a warning, for a blank file name, a blank innerName, a file that
	 * cannot be loaded or an innerName not in the file.
	 */
	public static Expression getExpression(String as_FileName,
			String as_InnerName) {
		as_FileName = CommonUtil.trim(as_FileName);
		if (as_FileName.length() == 0) {
			XLogger.getLogger().warn("获取表达式实例错误:指定的文件名为空");
			return null;
		}
		as_InnerName = CommonUtil.trim(as_InnerName);
		if (as_InnerName.length() == 0) {
			XLogger.getLogger().warn("获取表达式实例错误:指定的表达式innerName为空");
			return null;
		}

		Map<String, Expression> map = getExpressionMap(as_FileName);
		if (map == null || map.containsKey(as_InnerName) == false) {
			XLogger.getLogger().warn("获取表达式实例错误:未找到指定的表达式:" + as_InnerName);
			return null;
		}

		return map.get(as_InnerName);
	}

	/**
	 * @Title: getAllExpressionFiles 
	 * @Description: 获取所有表达式文件名, Key为文件名,Value为文件中文描述或文件名
	 * @return
	 * @return: CodeTable
	 */
	public static CodeTable getAllExpressionFiles() {
		CodeTable lcdtb_Return = new CodeTable();

		for (Map.Entry<String, String> entry : getAllFileNameMap().entrySet()) {
			if (CommonUtil.trim(entry.getValue()).length() > 0) {
				lcdtb_Return.insertItem(entry.getKey(), entry.getValue());
			} else {
				String fileCnName = CommonUtil.trim(getFileCnName(entry
						.getKey()));
				if (fileCnName.length() == 0)
					fileCnName = entry.getKey();

				lcdtb_Return.insertItem(entry.getKey(), fileCnName);
			}
		}

		return lcdtb_Return;
	}

	/**
	 * Inserts or replaces one expression and rewrites the whole file; the expression is always
	 * dereferenced, so it must not be null.
	 */
	public static void update(String as_FileName, Expression aeps_Expression,
			String as_LastInnerName, UserProfile auserprofile_U) {
		as_FileName = CommonUtil.trim(as_FileName);
		if (as_FileName.length() == 0)
			return;

		Map<String, Expression> map = getExpressionMap(as_FileName);
		if (map == null) {
			XLogger.getLogger().error("保存表达式时发生错误:未找到文件" + as_FileName);
			return;
		}

		Expression newExpr = null;
		as_LastInnerName = CommonUtil.trim(as_LastInnerName);
		// A rename happens when the previous innerName is given and differs from the new one: with
		// previous "a" and new "b", the entry "a" is cloned, given the new innerName and name,
		// removed under "a" and stored under "b".
		if (as_LastInnerName.length() > 0
				&& as_LastInnerName.equals(aeps_Expression.getInnerName()) == false) {
			Expression oldExpr = map.get(as_LastInnerName);
			if (oldExpr != null) {
				// On a rename of an existing entry only the innerName and name come from the
				// submitted expression; the description, content and variables of the old entry
				// are kept.
				newExpr = oldExpr.clone();
				newExpr.setInnerName(aeps_Expression.getInnerName());
				newExpr.setName(aeps_Expression.getName());
			} else {
				newExpr = aeps_Expression.clone();
			}
			map.remove(as_LastInnerName);
		} else {
			newExpr = aeps_Expression.clone();
		}
		map.put(aeps_Expression.getInnerName(), newExpr);
		// The cached map is changed in place before the file is written, so the cache holds the
		// change even when the write fails.
		setFileMap(as_FileName, map);
		// Passing null as display name makes saveFile keep the name cached in fileNameMap.
		saveFile(as_FileName, map, null);

		LoggerClient.info(LOG_EXPRESSION_MANAGER, "保存或更新:"
				+ aeps_Expression.getName(), auserprofile_U);
	}

	public static void delete(String as_FileName, Expression aeps_Expression,
			UserProfile auserprofile_U) {
		as_FileName = CommonUtil.trim(as_FileName);
		if (as_FileName.length() == 0)
			return;

		Map<String, Expression> map = getExpressionMap(as_FileName);

		// Nothing is written or logged when the file cannot be loaded or the innerName is not in
		// it.
		if (map != null && map.containsKey(aeps_Expression.getInnerName()) == true) {
			map.remove(aeps_Expression.getInnerName());

			setFileMap(as_FileName, map);
			saveFile(as_FileName, map, null);

			LoggerClient.info(LOG_EXPRESSION_MANAGER, "删除:"
					+ aeps_Expression.getName(), auserprofile_U);
		}
	}

	/**
	 * Reads the source straight from disk, bypassing the cache; an empty or unreadable source
	 * writes nothing, and the target is written even if it already exists.
	 */
	public static void fileSaveAs(String as_FileName, String as_NewFileName,String as_FileCnName,
			UserProfile auserprofile_U) {
		if (as_FileName == null || as_NewFileName == null)
			return;

		Map<String, Expression> map = getMapFromXml(as_FileName);
		if (map == null || map.isEmpty() == true)
			return;

		saveFile(as_NewFileName, map,as_FileCnName);

		LoggerClient.info(LOG_EXPRESSION_MANAGER, "创建文件:" + as_NewFileName + ".xml",
				auserprofile_U);
	}

	/**
	 * Copies the description, content and variables of the existing expression into the new one
	 * and adds it under the new one's own innerName.
	 */
	public static void saveAs(String as_FileName, Expression aexpr_New,
			String as_LastInnerName, UserProfile auserprofile_U) {
		if (as_FileName == null || as_LastInnerName == null)
			return;

		Expression expression = getExpression(as_FileName, as_LastInnerName);
		if (expression == null)
			return;
		aexpr_New.setDescription(expression.getDescription());
		aexpr_New.setExprContent(expression.getExprContent());
		aexpr_New.setVariables(expression.getVariables());

		// An empty previous innerName makes update skip its rename branch and simply put the
		// expression, replacing any entry with the same innerName.
		update(as_FileName, aexpr_New, "", auserprofile_U);
	}

	@SuppressWarnings("deprecation")
	public static void saveFile(String as_FileName,
			Map<String, Expression> amap_Expression, String as_FileCnName) {
		as_FileName = CommonUtil.trim(as_FileName);
		if (as_FileName.length() == 0) {
			XLogger.getLogger().error("保存文件时发生错误:文件名不允许为空.");
			return;
		}

		if (as_FileName.endsWith(".xml"))
			as_FileName = as_FileName.substring(0,
					as_FileName.lastIndexOf(".xml"));
		// 数据描述文件
		File file = new File(path, as_FileName + ".xml");
		if (!isInsidePath(file)) {
			XLogger.getLogger().error("保存文件时发生错误:文件名不合法.");
			return;
		}

		// Recorded before writing so that only a newly created file triggers a reload of the file
		// name map at the end.
		boolean lbool_BeforeSaveIsExist = file.exists();
		// 先写入临时文件, 写入成功后再替换原文件
		File lfile_Temp = new File(path, as_FileName + ".tmp");

		FileOutputStream loutput_O = null;

		try {
			// 创建保存结构目录的fileoutputStream
			loutput_O = new FileOutputStream(lfile_Temp);
			XMLOutputter lxmlout_O = new XMLOutputter("  ", true);
			lxmlout_O.setEncoding("GBK"); // 设置输出xml文件的编码方式

			Element lele_Root = new Element("root");

			// Without a display name the value cached for this file is used, so updates keep the
			// existing name.
			if (as_FileCnName == null
					|| CommonUtil.trim(as_FileCnName).length() == 0) {
				lele_Root.setAttribute("name", CommonUtil
						.trim(getAllFileNameMap().get(as_FileName)));
			} else {
				lele_Root.setAttribute("name", as_FileCnName);
			}

			// Elements are written in the iteration order of the given map, so the order in the
			// file can differ from the order it was read in.
			for (Map.Entry<String, Expression> map : amap_Expression.entrySet()) {
				Expression expression = map.getValue();
				Element lele_Expression = new Element("expression");
				lele_Expression.setAttribute("name", expression.getName()); // 设置表达式name属性
				lele_Expression.setAttribute("innerName", expression
						.getInnerName());

				// 表达式描述
				Element lele_Desc = new Element("description");
				lele_Desc.addContent(expression.getDescription());

				// 表达式内容
				Element lele_ExprContent = new Element("exprContent");
				lele_ExprContent.addContent(expression.getExprContent());

				// 表达式变量
				Element lele_Variables = new Element("variables");
				for (int i = 0; i < expression.getVariables().size(); i++) {
					Variable variable = expression.getVariables()
							.get(i);
					Element lele_Variable = new Element("variable");
					lele_Variable.setAttribute("description", variable
							.getDescription());
					lele_Variable.setAttribute("name", variable.getName());
					lele_Variables.addContent(lele_Variable);
				}

				lele_Expression.addContent(lele_Desc);
				lele_Expression.addContent(lele_ExprContent);
				lele_Expression.addContent(lele_Variables);
				lele_Root.addContent(lele_Expression);
			}

			Document ldoc_Page = new Document(lele_Root);

			lxmlout_O.output(ldoc_Page, loutput_O);
			// The stream is closed before the move so that all bytes are flushed into the
			// temporary file; closing it again in finally has no effect.
			loutput_O.close();
			// The target is replaced only after the whole document was written, so a failure part
			// way leaves the previous file as it was.
			Files.move(lfile_Temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);

		} catch (FileNotFoundException e) {
			XLogger.getLogger().error(e.getMessage());
		} catch (IOException e) {
			XLogger.getLogger().error(e.getMessage());
		} finally {
			try {
				if (loutput_O != null)
					loutput_O.close();
			} catch (IOException e) {
				XLogger.getLogger().error(e.getMessage());
			}
			// Removes a temporary file left by a failed write; after a successful move there is
			// nothing left to delete.
			lfile_Temp.delete();
		}

		// For a file that already existed the cached display name stays as it was, even when a new
		// one was written to the file.
		if (lbool_BeforeSaveIsExist == false)
			reloadAllFileNameMap();
	}

	@SuppressWarnings({ "unchecked", "static-access" })
	public static List<Expression> getListFromXml(String as_FileName,
			Comparator comparator) {

		as_FileName = CommonUtil.trim(as_FileName);
		if (as_FileName.length() == 0) {
			XLogger.getLogger().error("获取表达式文件值错误,文件名为空.");
			return new ArrayList<Expression>();
		}

		Map<String, Expression> lmap_Expr = getExpressionMap(as_FileName);

		List<Expression> llist_Expression = null;
		if (lmap_Expr != null) {
			llist_Expression = new ArrayList<Expression>(lmap_Expr.values());

			if (comparator != null) {
				Collections.sort(llist_Expression, comparator);
			} else {
				Collections.sort(llist_Expression, SortType
						.getDefaultComparator());
			}
		} else {
			llist_Expression = new ArrayList<Expression>();
		}

		return llist_Expression;
	}

	/**
	 * 表达式名称是否重复的ajax检测
	 *
	 * @param as_Name
	 * @param as_FileName
	 * @param as_InnerName
	 * @return
	 */
	public static String getAjaxXmlName(String as_Name, String as_FileName,
			String as_InnerName) {
		if (as_Name == null || as_FileName == null || as_InnerName == null)
			return "";

		if (as_Name.length() == 0 || as_FileName.length() == 0)
			return "";

		String ls_AjaxXml = "";

		// An empty list leaves the result as "" rather than an XML reply.
		List<Expression> list = getListFromXml(as_FileName, null);
		for (int i = 0; i < list.size(); i++) {
			Expression expression = list.get(i);
			// Expressions with another name set an empty reply and the scan goes on, so with no
			// match the reply from the last one stays.
			if (as_Name.equals(expression.getName()) == false) {
				ls_AjaxXml = new AjaxXmlBuilder().addItem("checkName", "")
						.toString();
				continue;
			}

			// The first expression with the same name decides the reply: for name "Total" and
			// innerName "t2", an existing "Total" with innerName "t1" reports the name as taken,
			// while "t2" itself reports nothing.
			if (as_InnerName.equals(expression.getInnerName()) == false) {
				ls_AjaxXml = new AjaxXmlBuilder().addItem("checkName",
						"该名称已经存在！").toString();
			} else {
				ls_AjaxXml = new AjaxXmlBuilder().addItem("checkName", "")
						.toString();
			}

			break;
		}

		return ls_AjaxXml;
	}

	public static String getAjaxXmlInnerName(String as_InnerName,
			String as_FileName, String as_LastInnerName) {
		if (as_LastInnerName == null || as_FileName == null
				|| as_InnerName == null) {
			return "";
		}

		if (as_InnerName.length() == 0 || as_FileName.length() == 0) {
			return "";
		}

		String ls_AjaxXml = "";

		// An unchanged innerName is always allowed, so editing an expression without renaming it
		// never reports a clash.
		if (as_InnerName.equals(as_LastInnerName)) {
			return "";
		}

		as_FileName = CommonUtil.trim(as_FileName);
		if (as_FileName.length() == 0) {
			return "";
		}

		Map<String, Expression> map = getExpressionMap(as_FileName);

		// Only a key taken by another expression in the same file counts as a clash.
		if (map != null && map.containsKey(as_InnerName)) {
			ls_AjaxXml = new AjaxXmlBuilder().addItem("checkInnerName",
					"该唯一标识已经存在！").toString();
		} else {
			ls_AjaxXml = new AjaxXmlBuilder().addItem("checkInnerName", "")
					.toString();
		}

		return ls_AjaxXml;
	}

	@SuppressWarnings("deprecation")
	public static String getAjaxXmlFileName(String as_FileName) {
		as_FileName = CommonUtil.trim(as_FileName);
		if (as_FileName.length() == 0)
			return "";

		String ls_AjaxXml = "";

		if (isExistsFile(as_FileName)) {
			ls_AjaxXml = new AjaxXmlBuilder().addItem("checkName",
					"该文件英文名已经存在！").toString();
		} else {
			ls_AjaxXml = new AjaxXmlBuilder().addItem("checkName", "")
					.toString();
		}

		return ls_AjaxXml;
	}

	@SuppressWarnings("deprecation")
	public static boolean isExistsFile(String as_FileName){

		as_FileName = CommonUtil.trim(as_FileName);
		if (as_FileName.length() == 0)
			return false;

		if (as_FileName.endsWith(".xml") == false)
			as_FileName += ".xml";

		File lfile_N = new File(path, as_FileName);
		if (lfile_N.exists()) {
			return true;
		}

		return false;
	}

	/**
	 * 获取指定指标文件的所有指标内部标识和名称
	 *
	 * @param as_FileName
	 * @return
	 */
	public static CodeTable getExpressionCodeTable(String as_FileName) {
		CodeTable lcdtb_Return = new CodeTable();

		List<Expression> llist_Expression = getListFromXml(as_FileName, null);
		if (llist_Expression != null) {
			for (int i = 0; i < llist_Expression.size(); i++) {
				Expression expression = llist_Expression.get(i);
				lcdtb_Return.insertItem(expression.getInnerName(), expression
						.getName());
			}
		}

		return lcdtb_Return;
	}

	/**
	 * 删除文件，同时删除已经加载的表达式信息
	 *
	 * @param as_FileName
	 * @return boolean
	 */
	@SuppressWarnings("deprecation")
	public static boolean delFile(String as_FileName) {
		as_FileName = CommonUtil.trim(as_FileName);

		if (fileNameMap.containsKey(as_FileName)) {
			fileNameMap.remove(as_FileName);
		}
		if (fileMap.containsKey(as_FileName)) {
			fileMap.remove(as_FileName);
		}

		if (as_FileName.endsWith(".xml") == false) {
			as_FileName += ".xml";
		}

		File file = new File(path, as_FileName);
		if (!isInsidePath(file)) {
			XLogger.getLogger().error("删除文件时发生错误:文件名不合法.");
			return false;
		}

		// Returns true whenever the file existed before the delete call, and false when it was
		// absent or outside the directory.
		boolean lbool_BeforeSaveIsExist = file.exists();

		if (lbool_BeforeSaveIsExist) {
			file.delete();
			return true;
		}

		return false;
	}

	/**
	 * 获取指定前缀的表达式文件, Key为文件名,Value为文件中文描述或文件名
	 *
	 * @return CodeTable
	 */
	@SuppressWarnings("deprecation")
	public static CodeTable getExpressionFileByPreFix(String fileNamePreFix) {

		CodeTable cdtb = new CodeTable();

		File reportFile = new File(path);
		if (reportFile != null && reportFile.isDirectory()) {
			String[] filelist = reportFile.list(new AppointFilePreFixFilter(fileNamePreFix));
			for (int i = 0; i < filelist.length; i++) {
				File dataFile = new File(path, filelist[i]);
				String fileName = dataFile.getName();
				String fileTitle = CommonUtil.trim(getFileCnName(fileName));
				if (fileTitle.length() == 0) {
					fileTitle = fileName;
				}

				cdtb.insertItem(fileName, fileTitle);
			}
		}

		return cdtb;
	}
}
