package com.caltetor.prj.eip_service.component.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 替身(stand-in): 框架的版本描述注解.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface VersionDescription {
	String author();

	String buildNo();

	String version();

	String lastModifiedDate();

	String lastModifier();
}
