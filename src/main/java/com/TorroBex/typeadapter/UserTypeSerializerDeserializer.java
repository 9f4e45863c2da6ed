/*
 * A Gson adapter that converts UserType to and from a bare JSON integer. deserialize reads the
 * number and looks it up with UserType.fromKey, and serialize writes userType.getKey() as a JSON
 * primitive. Register it with Gson for UserType so both directions use the key.
 */
package com.TorroBex.typeadapter;

import com.TorroBex.datatypes.UserType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class UserTypeSerializerDeserializer
        implements JsonDeserializer<UserType>, JsonSerializer<UserType> {


    @Override
    public UserType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        // getAsInt throws when the element is not a single numeric value, and a JSON string such
        // as "2" is parsed as 2.
        int key = json.getAsInt();
        // noinspection ConstantConditions
        return UserType.fromKey(key);
    }

    @Override
    public JsonElement serialize(UserType userType, Type typeOfT, JsonSerializationContext context) {

        return new JsonPrimitive(userType.getKey());

    }
}
