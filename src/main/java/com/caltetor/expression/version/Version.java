package com.caltetor.expression.version;

import com.caltetor.prj.eip_service.component.annotation.VersionDescription;

/**
 * 版本信息描述
 * 
 */
@VersionDescription(	author = "jdoe",
						buildNo="20160216",
						version="6.0.6",
						lastModifiedDate="20160216",
						lastModifier="asmith"
				)
public class Version {
}
