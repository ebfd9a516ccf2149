/*
 * Stand-in for the maker's class of the same name, written for this project: it keeps what a
 * module info passes and gives it back.
 */
package io.micronaut.module.info;

import java.util.Set;

/**
 * A module info that holds fixed values.
 */
public abstract class AbstractMicronautModuleInfo implements MicronautModuleInfo {
    private final String id;
    private final String name;
    private final String description;
    private final String version;
    private final MavenCoordinates mavenCoordinates;
    private final String parentModuleId;
    private final Set<String> tags;

    protected AbstractMicronautModuleInfo(String id, String name, String description, String version,
                                          MavenCoordinates mavenCoordinates, String parentModuleId,
                                          Set<String> tags) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.version = version;
        this.mavenCoordinates = mavenCoordinates;
        this.parentModuleId = parentModuleId;
        this.tags = tags;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public MavenCoordinates getMavenCoordinates() {
        return mavenCoordinates;
    }

    @Override
    public String getParentModuleId() {
        return parentModuleId;
    }

    @Override
    public Set<String> getTags() {
        return tags;
    }
}
