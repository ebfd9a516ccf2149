/**
 * Applies JSpecify null-marking to every type declared in this package.
 */
@NullMarked
package io.micronaut.el.annotation;

import org.jspecify.annotations.NullMarked;
