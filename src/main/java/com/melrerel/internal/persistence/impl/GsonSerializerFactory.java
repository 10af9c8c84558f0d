/*
 * Builds a Gson instance that reads Command values polymorphically. When reading,
 * CommandDeserializer takes the commandType field of each JSON object, asks the supplied
 * CommandFactory for the matching Type, and lets Gson fill an object of that concrete type. The
 * static log is shared with the nested deserializer for its error path.
 */
package com.melrerel.internal.persistence.impl;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.command.CommandFactory;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class GsonSerializerFactory {
    private static Logger log = LoggerFactory.getDevLogger();
    private final static String COMMAND_TYPE_FIELD_NAME = "commandType";

    /**
     * Both adapters are registered with registerTypeAdapter, which matches the exact Command type
     * only, so they apply where a value is declared as Command and not where a concrete subclass
     * is named.
     */
    public static Gson getGson(CommandFactory commandFactory) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Command.class, new CommandSerializer());
        gsonBuilder.registerTypeAdapter(Command.class, new CommandDeserializer(commandFactory));
        return gsonBuilder.create();
    }

    static class CommandSerializer implements JsonSerializer<Command> {

        @Override
        public JsonElement serialize(Command src, Type typeOfSrc, JsonSerializationContext context) {
            // Passing only the object makes the context serialize by its runtime class, so the
            // concrete command's own fields are written.
            return context.serialize(src);
        }
    }

    static class CommandDeserializer implements JsonDeserializer<Command> {

        private final CommandFactory commandFactory;

        CommandDeserializer(CommandFactory commandFactory) {
            this.commandFactory = commandFactory;
        }

        @Override
        public Command deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // The input must be a JSON object carrying a commandType string; that same object is
            // then deserialized again under the resolved Type.
            final JsonObject jsonObject = json.getAsJsonObject();
            final JsonElement jsonElement = jsonObject.get(COMMAND_TYPE_FIELD_NAME);
            String commandType = jsonElement.getAsString();
            Type commandTypeClass = commandFactory.getCommandTypeForName(commandType);
            Command deserialized = (Command) context.deserialize(jsonObject, commandTypeClass);
            // A null result is treated as an unknown command type: it is logged and raised as
            // IllegalArgumentException instead of being returned.
            if (deserialized == null) {
                final String format = "cannot find command type " + commandType;
                log.e(format);
                throw new IllegalArgumentException(format);
            }

            return deserialized;
        }
    }
}
