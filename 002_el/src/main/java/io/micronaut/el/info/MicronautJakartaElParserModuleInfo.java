/*
 * Supplies this parser module's descriptive metadata to AbstractMicronautModuleInfo through a
 * no-argument constructor: a group-and-artifact id, name, description, version, Maven coordinates,
 * a second module id and an empty set.
 */
package io.micronaut.el.info;

import io.micronaut.module.info.AbstractMicronautModuleInfo;
import io.micronaut.module.info.MavenCoordinates;

import java.util.Set;

public class MicronautJakartaElParserModuleInfo extends AbstractMicronautModuleInfo {

    public MicronautJakartaElParserModuleInfo() {
        super(
                "io.micronaut.el:micronaut-jakarta-el-parser",
                "micronaut-jakarta-el-parser",
                "A Jakarta Expression Language implementation compiled at compilation time",
                "1.1.0",
                new MavenCoordinates("io.micronaut.el", "micronaut-jakarta-el-parser", "1.1.0"),
                "io.micronaut.el:micronaut-jakarta-el",
                Set.of()
        );
    }
}
