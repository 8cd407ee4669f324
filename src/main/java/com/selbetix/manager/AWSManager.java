/*
 * Stores users and their study-table seating in two DynamoDB tables through the AWS SDK client.
 * Users items are keyed by username and may carry a numeric table attribute, while StudyTables
 * items are keyed by tableNum and hold course and description. Each user edit reads the whole item
 * through user(), changes the map and writes it back whole with put(), and every read is strongly
 * consistent.
 */
package com.selbetix.manager;

import static software.amazon.awssdk.services.dynamodb.model.AttributeValue.*;

import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import software.amazon.awssdk.services.dynamodb.DynamoDbClient;
import software.amazon.awssdk.services.dynamodb.model.*;

/** RemoteDBManager on DynamoDB, in the tables Users and StudyTables. */
public class AWSManager implements RemoteDBManager {

    private final DynamoDbClient db = DynamoDbClient.create();

    /** Connects, creating each missing table. */
    public AWSManager() {
        // The constructor blocks until both tables exist, so any later call can assume them.
        createTable("Users", "username", "S");
        createTable("StudyTables", "tableNum", "N");
    }

    private void createTable(String name, String key, String type) {
        if (!db.listTables().tableNames().contains(name)) {
            db.createTable(r -> r.tableName(name).billingMode(BillingMode.PAY_PER_REQUEST)
                    .keySchema(k -> k.attributeName(key).keyType(KeyType.HASH))
                    .attributeDefinitions(a -> a.attributeName(key).attributeType(type)));
            // Waiting here matters because a freshly created table cannot take reads or writes at
            // once.
            db.waiter().waitUntilTableExists(r -> r.tableName(name));
        }
    }

    /**
     * Copies the item into a HashMap so that edit() and stopStudying() can put and remove fields;
     * the map is empty when no user matches.
     */
    private Map<String, AttributeValue> user(String username) {
        return new HashMap<>(db.getItem(r -> r.tableName("Users").key(Map.of("username", fromS(username)))
                .consistentRead(true)).item());
    }

    private Stream<Map<String, AttributeValue>> scan(String table) {
        // The paginator follows every page of the scan, so the stream covers the whole table.
        return db.scanPaginator(r -> r.tableName(table).consistentRead(true)).items().stream();
    }

    private boolean put(String table, Map<String, AttributeValue> item) {
        db.putItem(r -> r.tableName(table).item(item));
        return true;
    }

    /**
     * Returns false without writing when the user is absent; otherwise it overwrites the full item
     * with the one field replaced.
     */
    private boolean edit(String username, String field, AttributeValue value) {
        var user = user(username);
        if (user.isEmpty()) {
            return false;
        }
        user.put(field, value);
        return put("Users", user);
    }

    public boolean exists(String username) {
        return !user(username).isEmpty();
    }

    public boolean addUser(String username, String name, String password, String major) {
        return !exists(username) && put("Users", Map.of("username", fromS(username), "name", fromS(name),
                "password", fromS(password), "major", fromS(major)));
    }

    public boolean editName(String username, String nuName) {
        return edit(username, "name", fromS(nuName));
    }

    public boolean editPassword(String username, String nuPassword) {
        return edit(username, "password", fromS(nuPassword));
    }

    public String getPassword(String username) {
        // A missing user or password yields null, because the default value holds no string.
        return user(username).getOrDefault("password", fromS(null)).s();
    }

    public boolean startStudying(String username, int tableNum, String description, String course) {
        // A table can only be started when nobody sits at it; the StudyTables row is written
        // before joinStudying(), which requires that row to exist.
        return exists(username) && !isStudying(username) && fetchStudyMates(tableNum).isEmpty()
                && put("StudyTables", Map.of("tableNum", fromN("" + tableNum),
                        "description", fromS(description), "course", fromS(course)))
                && joinStudying(username, tableNum);
    }

    public boolean joinStudying(String username, int tableNum) {
        return !isStudying(username) && fetchTableStatuses().containsKey(tableNum)
                && edit(username, "table", fromN("" + tableNum));
    }

    public boolean stopStudying(String username) {
        var user = user(username);
        var table = user.remove("table");
        // The user is rewritten without the table attribute first, so the emptiness check sees
        // them gone; the table row is deleted only when that check finds no one left.
        if (table != null && put("Users", user) && fetchStudyMates(Integer.parseInt(table.n())).isEmpty()) {
            db.deleteItem(r -> r.tableName("StudyTables").key(Map.of("tableNum", table)));
        }
        // True only if the user was at a table; an unknown user gives an empty map and so false.
        return table != null;
    }

    public boolean isStudying(String username) {
        return user(username).containsKey("table");
    }

    public List<String> fetchStudyMates(int tableId) {
        // Numbers are compared as attribute values, so for tableId 7 only users whose table is N
        // "7" match.
        return scan("Users").filter(user -> fromN("" + tableId).equals(user.get("table")))
                .map(user -> user.get("username").s()).toList();
    }

    public Map<Integer, String> fetchTableStatuses() {
        // tableNum is the hash key, so keys are unique; for course MATH1 and description quiz the
        // value is "MATH1: quiz".
        return scan("StudyTables").collect(Collectors.toMap(table -> Integer.parseInt(table.get("tableNum").n()),
                table -> table.get("course").s() + ": " + table.get("description").s()));
    }

    public int fetchStudyLocation(String username) {
        // Gives -1 when the user has no table or does not exist.
        return Integer.parseInt(user(username).getOrDefault("table", fromN("-1")).n());
    }

}
