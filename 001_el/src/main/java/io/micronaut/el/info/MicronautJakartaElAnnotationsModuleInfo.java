/*
 * Describes the annotations module to Micronaut's module info support, passing its identifier,
 * name, description, version and Maven coordinates to the superclass constructor.
 */
package io.micronaut.el.info;

import io.micronaut.module.info.AbstractMicronautModuleInfo;
import io.micronaut.module.info.MavenCoordinates;

import java.util.Set;

/**
 * Creates module info for micronaut-jakarta-el-annotations.
 */
public class MicronautJakartaElAnnotationsModuleInfo extends AbstractMicronautModuleInfo {
    public MicronautJakartaElAnnotationsModuleInfo() {
        // Every argument is a fixed literal, so every instance reports identical module details.
        super("io.micronaut.el:micronaut-jakarta-el-annotations",
              "micronaut-jakarta-el-annotations",
              "A Jakarta Expression Language implementation compiled at compilation time",
              "1.1.0",
              new MavenCoordinates("io.micronaut.el", "micronaut-jakarta-el-annotations", "1.1.0"),
              "io.micronaut.el:micronaut-jakarta-el",
              Set.of()
        );
    }
}
