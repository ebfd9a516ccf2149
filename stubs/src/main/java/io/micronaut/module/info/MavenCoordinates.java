/*
 * Stand-in for the maker's type of the same name, written for this project.
 */
package io.micronaut.module.info;

/**
 * The Maven coordinates of a module.
 *
 * @param groupId the group id
 * @param artifactId the artifact id
 * @param version the version
 */
public record MavenCoordinates(String groupId, String artifactId, String version) {
}
