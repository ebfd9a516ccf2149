/**
 * Types in this package are non-null unless marked Nullable.
 */
@NullMarked
package io.micronaut.el.parser.ast;

import org.jspecify.annotations.NullMarked;
