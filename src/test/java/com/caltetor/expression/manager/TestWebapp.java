/*
 * Prepares a throwaway webapp folder under target once per JVM, when the class is first used, and
 * gives tests a mock servlet context rooted there plus a reader for variable names on disk.
 */
package com.caltetor.expression.manager;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockServletContext;

/**
 * 测试共用的 webapp 目录, 表达式文件目录中只有示例文件 salary.xml.<br>
 * ExpressionBO 在 JVM 生命周期内只取一次目录, 所以所有测试的 servlet context 都指向这里.
 */
final class TestWebapp {

	static final File ROOT = new File("target/test-webapp").getAbsoluteFile();

	static final File FOLDER = new File(ROOT, ExpressionCommon.EXPRESSION_PATH);

	static {
		try {
			FOLDER.mkdirs();
			// mkdirs runs first so listFiles sees an existing folder; files left by earlier runs
			// are deleted so every run starts from salary.xml alone.
			for (File file : FOLDER.listFiles()) {
				Files.delete(file.toPath());
			}
			Files.copy(new File("src/main/webapp", ExpressionCommon.EXPRESSION_PATH + "/salary.xml").toPath(),
					new File(FOLDER, "salary.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static MockServletContext servletContext() {
		// The file: base path with a FileSystemResourceLoader makes the context resolve paths
		// against the real folder.
		return new MockServletContext("file:" + ROOT.getPath(), new FileSystemResourceLoader());
	}

	/** 文件中(磁盘上)表达式的变量名 */
	static String variablesOnDisk(String fileName, String innerName) {
		StringBuilder names = new StringBuilder();
		for (Variable variable : ExpressionBO.getMapFromXml(fileName).get(innerName).getVariables()) {
			// Names are joined by spaces and the trailing one trimmed, so base and bonus give
			// "base bonus".
			names.append(variable.getName()).append(' ');
		}
		return names.toString().trim();
	}

	private TestWebapp() {
	}
}
