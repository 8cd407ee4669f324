package com.selbetix.manager;

import java.util.List;
import java.util.Map;

/**
 * Interface declaring methods for writing and reading data from a remote
 * database.
 *
 */
public interface RemoteDBManager {

    /**
     * Determines if a given user exists
     *
     * @param username user to lookup
     * @return true if user exists, false otherwise
     */
    boolean exists(String username);

    /**
     * Adds a new user to the database
     *
     * @param username username, used in key
     * @param name full name of user
     * @param password password of user
     * @param major major of user
     * @return result of creation
     */
    boolean addUser(String username, String name, String password, String major);

    /**
     * Change the name of a user
     *
     * @param username username of user
     * @param nuName new name of user
     * @return result of update
     */
    boolean editName(String username, String nuName);

    /**
     * Change the password of a user
     *
     * @param username username of user
     * @param nuPassword new password of user
     * @return result of update
     */
    boolean editPassword(String username, String nuPassword);

    /**
     * Determines password of a given user
     *
     * @param username user to lookup
     * @return password of the user
     */
    String getPassword(String username);

    /**
     * Create a table in the remote database for studying.
     *
     * @param username username of user who created table
     * @param tableNum table number of table
     * @param description table description
     * @param course course name
     * @return result of starting to study
     */
    boolean startStudying(String username, int tableNum, String description, String course);

    /**
     * Add a user to the study table
     *
     * @param username username of user joining table
     * @param tableNum table number of table
     * @return result of joining
     */
    boolean joinStudying(String username, int tableNum);

    /**
     * Stop studying for the given user
     *
     * @param username username of user who quit
     * @return result of stopping study
     */
    boolean stopStudying(String username);

    /**
     * Determine if the user's account information states that they are
     * currently studying
     *
     * @param username username of user to search
     * @return true if user is studying, false otherwise
     */
    boolean isStudying(String username);

    /**
     * Fetch the associated usernames with a given table.
     *
     * @param tableId id of the table to search
     * @return list of strings of associated users
     */
    List<String> fetchStudyMates(int tableId);

    /**
     * Retrieve the statuses of all study tables and return them
     *
     * @return mapping from table numbers to study table statuses
     */
    Map<Integer, String> fetchTableStatuses();

    /**
     * Get the table number associated with the location of the given user
     *
     * @param username username of user to lookup
     * @return table number the user is studying at
     */
    int fetchStudyLocation(String username);

}
