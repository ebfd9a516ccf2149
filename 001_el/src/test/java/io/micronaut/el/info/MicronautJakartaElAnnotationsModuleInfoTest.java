/*
 * Loads every MicronautModuleInfo provider with ServiceLoader and checks that the only one found
 * describes the annotations module, with matching id, version, coordinates and parent id.
 */
package io.micronaut.el.info;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.micronaut.module.info.MavenCoordinates;
import io.micronaut.module.info.MicronautModuleInfo;

import java.util.List;
import java.util.ServiceLoader;

import org.junit.jupiter.api.Test;

class MicronautJakartaElAnnotationsModuleInfoTest {

    @Test
    void moduleInfoIsServiceLoaded() {
        List<MicronautModuleInfo> infos = ServiceLoader.load(MicronautModuleInfo.class).stream().map(ServiceLoader.Provider::get).toList();

        // Exactly one provider is expected, so any other module info on this test's classpath
        // makes it fail.
        assertEquals(1, infos.size());
        MicronautModuleInfo info = infos.get(0);
        assertEquals("io.micronaut.el:micronaut-jakarta-el-annotations", info.getId());
        assertEquals("1.1.0", info.getVersion());
        assertEquals(new MavenCoordinates("io.micronaut.el", "micronaut-jakarta-el-annotations", "1.1.0"), info.getMavenCoordinates());
        assertEquals("io.micronaut.el:micronaut-jakarta-el", info.getParentModuleId());
    }
}
