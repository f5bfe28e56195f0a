/*
 * Builds Gson JSON trees through chained calls: object() and array() return builders that record
 * each added value as a NameValueInfo entry, keeping insertion order and, for objects, the name.
 * Nothing is converted until get() walks the recorded entries, turning each one into a Gson
 * primitive or nesting a given JsonObject or JsonArray. get() builds a fresh tree on each call, so
 * a builder can keep taking values and be read again. For example, object().add("n", 1).add("ok",
 * true).toString() yields {"n":1,"ok":true}.
 */
package com.lw.a59wrong_s.utils.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;

public class JsonGetter {
    /**
     * One recorded value; the constructor overload the compiler picks sets the type tag, and get()
     * relies on that tag to choose a safe cast for value.
     */
    public static class NameValueInfo{
        /**
         * Must equal one of the literal tags the constructors assign, since every is* check
         * compares against those strings.
         */
        String type = null;
        String name  = null;
        Object value = null;

        /**
         * Leaves type null, so no is* check matches and get() would drop such an entry.
         */
        public NameValueInfo() {
        }

        public NameValueInfo(String name, JsonArray value) {
            this.name = name;
            this.value = value;
            this.type = "JsonArray";
        }

        public NameValueInfo(String name, JsonObject value) {
            this.name = name;
            this.value = value;
            this.type = "JsonObject";
        }

        public NameValueInfo(String name, Boolean value) {
            this.name = name;
            this.value = value;
            this.type = "Boolean";
        }

        public NameValueInfo(String name, Character value) {
            this.name = name;
            this.value = value;
            this.type = "Character";
        }

        /**
         * Accepts any Number subclass, such as Integer, Long or Double, all stored under the
         * single "Number" tag.
         */
        public NameValueInfo(String name, Number value) {
            this.name = name;
            this.value = value;
            this.type = "Number";
        }

        public NameValueInfo(String name, String value) {
            this.name = name;
            this.value = value;
            this.type = "String";
        }

        public boolean  isBoolean(){
            return "Boolean".equals(type);
        }
        public boolean  isCharacter(){
            return "Character".equals(type);
        }
        public boolean  isString(){
            return "String".equals(type);
        }
        public boolean  isNumber(){
            return "Number".equals(type);
        }
        public boolean  isJsonObject(){
            return "JsonObject".equals(type);
        }
        public boolean  isJsonArray(){
            return "JsonArray".equals(type);
        }

    }
    public static JArray array(){
        return new JArray();
    }

    /**
     * Array builder; each add appends an entry with a null name and returns this, so calls can be
     * chained.
     */
    public static class JArray{
        ArrayList<NameValueInfo> allArrayInfo = new ArrayList<>();

        public JArray add(Boolean value){
            allArrayInfo.add(new NameValueInfo(null,value));
            return this;
        }
        public JArray add(Character value){
            allArrayInfo.add(new NameValueInfo(null,value));
            return this;
        }
        public JArray add(String value){
            allArrayInfo.add(new NameValueInfo(null,value));
            return this;
        }
        public JArray add(Number value){
            allArrayInfo.add(new NameValueInfo(null,value));
            return this;
        }
        public JArray add(JsonObject value){
            allArrayInfo.add(new NameValueInfo(null,value));
            return this;
        }
        public JArray add(JsonArray value){
            allArrayInfo.add(new NameValueInfo(null,value));
            return this;
        }
        /**
         * Rebuilds the array from scratch on each call, in add order; for example, add(1).add("a")
         * gives [1,"a"].
         */
        public JsonArray get(){
            JsonArray json = new JsonArray();
            for( NameValueInfo nv : allArrayInfo ){
                // These are independent ifs, but type holds a single tag, so at most one branch
                // runs for each entry.
                if(nv.isBoolean())
                    json.add(new JsonPrimitive((Boolean)nv.value));
                if(nv.isCharacter())
                    json.add(new JsonPrimitive((Character) nv.value));
                if(nv.isString())
                    json.add(new JsonPrimitive((String) nv.value));
                if(nv.isNumber())
                    json.add(new JsonPrimitive((Number) nv.value));
                // Nested JsonObject and JsonArray values are added as they are instead of being
                // wrapped in a primitive.
                if(nv.isJsonObject())
                    json.add((JsonObject) nv.value);
                if(nv.isJsonArray())
                    json.add((JsonArray) nv.value);
            }
            return json;
        }
        @Override
        public String toString() {
            return get().toString();
        }
    }
    public static JObject object(){
        return new JObject();
    }
    public static class JObject{
        ArrayList<NameValueInfo> allObjectInfo = new ArrayList<>();

        public JObject add(String name,Boolean value){
            allObjectInfo.add(new NameValueInfo(name,value));
            return this;
        }
        public JObject add(String name,Character value){
            allObjectInfo.add(new NameValueInfo(name,value));
            return this;
        }
        public JObject add(String name,String value){
            allObjectInfo.add(new NameValueInfo(name,value));
            return this;
        }
        public JObject add(String name,Number value){
            allObjectInfo.add(new NameValueInfo(name,value));
            return this;
        }
        public JObject add(String name,JsonObject value){
            allObjectInfo.add(new NameValueInfo(name,value));
            return this;
        }
        public JObject add(String name,JsonArray value){
            allObjectInfo.add(new NameValueInfo(name,value));
            return this;
        }
        /**
         * Walks entries in add order, so when a name is added twice the later put on the
         * JsonObject replaces the earlier one; for example, add("a",1).add("a",2) gives {"a":2}.
         */
        public JsonObject get(){
            JsonObject json = new JsonObject();
            for( NameValueInfo nv : allObjectInfo ){
                if(nv.isBoolean())
                    json.addProperty(nv.name,(Boolean)nv.value);
                if(nv.isCharacter())
                    json.addProperty(nv.name,(Character) nv.value);
                if(nv.isString())
                    json.addProperty(nv.name,(String) nv.value);
                if(nv.isNumber())
                    json.addProperty(nv.name,(Number) nv.value);
                if(nv.isJsonObject())
                    json.add(nv.name,(JsonObject) nv.value);
                if(nv.isJsonArray())
                    json.add(nv.name,(JsonArray) nv.value);
            }
            return json;
        }

        /**
         * Prints a freshly built tree, so the output reflects every value added so far.
         */
        @Override
        public String toString() {
            return get().toString();
        }
    }

}
