/*
 * Loads every MicronautModuleInfo provider, indexes them by id, and checks the parser module's
 * name, description, version, Maven coordinates and parent id, plus the annotations module's name.
 * Both modules share one parent id.
 */
package io.micronaut.el.info;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.micronaut.module.info.MavenCoordinates;
import io.micronaut.module.info.MicronautModuleInfo;

import java.util.Map;
import java.util.ServiceLoader;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class MicronautJakartaElParserModuleInfoTest {

    /**
     * toMap throws on a duplicate id, so two providers with the same id fail before any assertion.
     */
    @Test
    void bothPartsAreServiceLoaded() {
        // The annotations part is on this test's classpath too.
        Map<String, MicronautModuleInfo> infos = ServiceLoader.load(MicronautModuleInfo.class).stream()
                .map(ServiceLoader.Provider::get)
                .collect(Collectors.toMap(MicronautModuleInfo::getId, Function.identity()));

        // Exactly two providers are expected; a third on the classpath fails here.
        assertEquals(2, infos.size());
        // get returns null for an absent id, so a missing parser module fails on the next line
        // with a NullPointerException rather than an assertion message.
        MicronautModuleInfo parser = infos.get("io.micronaut.el:micronaut-jakarta-el-parser");
        assertEquals("micronaut-jakarta-el-parser", parser.getName());
        assertEquals("A Jakarta Expression Language implementation compiled at compilation time", parser.getDescription());
        assertEquals("1.1.0", parser.getVersion());
        assertEquals(new MavenCoordinates("io.micronaut.el", "micronaut-jakarta-el-parser", "1.1.0"), parser.getMavenCoordinates());
        assertEquals("io.micronaut.el:micronaut-jakarta-el", parser.getParentModuleId());
        assertEquals("micronaut-jakarta-el-annotations", infos.get("io.micronaut.el:micronaut-jakarta-el-annotations").getName());
    }
}
