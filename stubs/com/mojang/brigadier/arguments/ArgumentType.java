// Stands in for Brigadier's ArgumentType: parses a value from the front of the rest of a line.
package com.mojang.brigadier.arguments;

import java.util.function.Function;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

@FunctionalInterface
public interface ArgumentType<T> {
    T parse(StringBuilder input) throws CommandSyntaxException;

    // Takes the next word, up to a space or the end, off the input.
    static String word(StringBuilder input) {
        int end = input.indexOf(" ");
        if (end < 0) end = input.length();
        String word = input.substring(0, end);
        input.delete(0, end);
        return word;
    }

    // Takes the next word as a number of the given kind, no less than min.
    static <N extends Comparable<N>> N number(StringBuilder input, String kind, Function<String, N> parser, N min)
            throws CommandSyntaxException {
        String word = word(input);
        N value;
        try {
            value = parser.apply(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid " + kind.toLowerCase() + " '" + word + "'");
        }
        if (value.compareTo(min) < 0) {
            throw new CommandSyntaxException(kind + " must not be less than " + min + ", found " + value);
        }
        return value;
    }
}
