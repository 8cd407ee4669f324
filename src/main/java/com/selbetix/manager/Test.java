/*
 * Manual run of AWSManager that adds two users, has the first open a study table, then has the
 * second join it, printing the results.
 */
package com.selbetix.manager;

public class Test {

   public static void main(String[] args) {
      AWSManager manager = new AWSManager();
      manager.addUser("juanito", "Billy Bob", "secret", "CS");
      System.out.println(manager.exists("juanito"));
      System.out.println(manager.startStudying("juanito", 114, "just havin fun", "UNIV100"));
      manager.addUser("broseph", "Bob lob", "bettersecret", "college");
      // The table number is looked up from the first user's location, so this join depends on the
      // earlier startStudying call.
      System.out.println(manager.joinStudying("broseph", manager.fetchStudyLocation("juanito")));
   }

}
