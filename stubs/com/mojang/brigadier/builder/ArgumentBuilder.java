// Stands in for Brigadier's literal and argument builders; each builder is also its node in the command tree.
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class ArgumentBuilder<S> {
    private static final String UNKNOWN = "Unknown or incomplete command";

    private final String name;
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    private ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    // A literal matches its own name as one word.
    public static <S> ArgumentBuilder<S> literal(String name) {
        return new ArgumentBuilder<>(name, input -> {
            if (!ArgumentType.word(input).equals(name)) throw new CommandSyntaxException(UNKNOWN);
            return name;
        });
    }

    public static <S> ArgumentBuilder<S> argument(String name, ArgumentType<?> type) {
        return new ArgumentBuilder<>(name, type);
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    /**
     * Runs the rest of a line from this node: the first child the source may use that parses the next
     * word (or, greedy, the rest) goes on with what follows; a line that ends here runs this node's command.
     */
    public int execute(StringBuilder rest, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        if (rest.length() == 0) {
            if (command == null) throw new CommandSyntaxException(UNKNOWN);
            return command.run(new CommandContext<>(source, arguments));
        }
        CommandSyntaxException error = new CommandSyntaxException(UNKNOWN);
        for (ArgumentBuilder<S> child : children) {
            if (!child.requirement.test(source)) continue;
            StringBuilder after = new StringBuilder(rest);
            try {
                arguments.put(child.name, child.type.parse(after));
            } catch (CommandSyntaxException e) {
                error = e;
                continue;
            }
            if (after.length() > 0) after.deleteCharAt(0);
            return child.execute(after, source, arguments);
        }
        throw error;
    }
}
