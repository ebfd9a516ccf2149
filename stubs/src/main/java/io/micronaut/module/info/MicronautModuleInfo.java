/*
 * Stand-in for the maker's interface of the same name, written for this project: the getters
 * that a module info gives back.
 */
package io.micronaut.module.info;

import java.util.Set;

/**
 * Describes a module. Implementations are found with {@link java.util.ServiceLoader}.
 */
public interface MicronautModuleInfo {

    /**
     * @return the unique id of the module
     */
    String getId();

    /**
     * @return the name of the module
     */
    String getName();

    /**
     * @return the description of the module
     */
    String getDescription();

    /**
     * @return the version of the module
     */
    String getVersion();

    /**
     * @return the Maven coordinates of the module
     */
    MavenCoordinates getMavenCoordinates();

    /**
     * @return the id of the parent module
     */
    String getParentModuleId();

    /**
     * @return the tags of the module
     */
    Set<String> getTags();
}
