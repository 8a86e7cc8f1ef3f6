/*
 * Evaluates an expression as Expression does, while the trace hook appends one "text = result"
 * line per operation or function call to a buffer that parse writes out when it ends.
 */
package com.caltetor.expression;

import com.caltetor.expression.service.ExpressionService;
import com.caltetor.prj.log4j.XLogger;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 调试方式的表达式计算: 计算同 Expression, 并逐行记录每次函数调用和运算及其结果.<br>
 * 记录写入 ExpressionService.getDebugPath() 下新建的临时调试文件, 未设置时写到标准输出.
 */
public class DebugExpression extends Expression implements DebugExpressionConstants {

	private final StringBuilder traceLines = new StringBuilder();

	private DebugExpression(String as_Expr) {
		super(new StringReader(as_Expr));
	}

	public static DebugExpression getInstance(String as_Expr) {
		return new DebugExpression(as_Expr);
	}

	@Override
	protected void trace(String as_Text, Object result) {
		traceLines.append(as_Text).append(" = ").append(result).append(System.lineSeparator());
	}

	@Override
	public Object parse() throws ParseException {
		try {
			return super.parse();
		} finally {
			// Runs in finally so the trace is written even when evaluation throws ParseException.
			writeTrace();
		}
	}

	private void writeTrace() {
		String debugPath = ExpressionService.getDebugPath();
		if (debugPath == null) {
			System.out.print(traceLines);
			return;
		}
		try {
			// createTempFile gives each run its own uniquely named file in the debug folder; a
			// write failure is only logged and never changes what parse returns or throws.
			File file = File.createTempFile("expression", ".log", new File(debugPath));
			Files.write(file.toPath(), traceLines.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			XLogger.getLogger().error("写临时调试文件错误:" + e.getMessage());
		}
	}
}
