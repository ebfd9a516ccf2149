/**
 * Makes types in this package non-null by default under JSpecify.
 */
@NullMarked
package io.micronaut.el.parser;

import org.jspecify.annotations.NullMarked;
