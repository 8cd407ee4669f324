/*
 * Runs AWSManager through one ordered scenario against the live DynamoDB tables, so each assertion
 * depends on the state the earlier steps left.
 */
package com.selbetix.manager;

import static org.junit.Assert.*;

import org.junit.Test;

public class AWSManagerTest {

   private final AWSManager manager = new AWSManager();

   @Test
   public void jobs() {
      assertTrue(manager.addUser("ann", "Ann", "pw", "CS") && manager.editName("ann", "Anne"));
      // A second add of ann fails, and bob, never added, can neither be edited nor found.
      assertFalse(manager.addUser("ann", "Al", "x", "Art") || manager.editPassword("bob", "x") || manager.exists("bob"));
      // A fresh manager reads the same stored item, showing the data lives in the table rather
      // than in the instance.
      assertEquals("pw", new AWSManager().getPassword("ann"));
      assertTrue(manager.editPassword("ann", "new") && manager.exists("ann"));
      assertEquals("new", manager.getPassword("ann"));
      assertNull(manager.getPassword("bob"));
      manager.addUser("cal", "Cal", "pw", "CS");
      assertTrue(manager.startStudying("ann", 7, "quiz", "MATH1"));
      // Table 7 is taken, table 8 has no row, ann is already seated and bob does not exist, so all
      // four fail.
      assertFalse(manager.startStudying("cal", 7, "x", "y") || manager.joinStudying("cal", 8)
            || manager.joinStudying("ann", 7) || manager.startStudying("bob", 9, "x", "y"));
      // Ann leaving keeps table 7 alive because cal still sits there.
      assertTrue(manager.joinStudying("cal", 7) && manager.stopStudying("ann") && manager.isStudying("cal"));
      assertEquals("[cal]", manager.fetchStudyMates(7).toString());
      assertEquals("MATH1: quiz", manager.fetchTableStatuses().get(7));
      assertEquals(7, manager.fetchStudyLocation("cal"));
      assertTrue(manager.stopStudying("cal") && !manager.stopStudying("cal"));
      assertEquals(-1, manager.fetchStudyLocation("cal"));
      // Cal was the last one at table 7, so his leaving deleted its row.
      assertTrue(manager.fetchTableStatuses().isEmpty());
   }

}
