/*
 * Holds the SQL that creates the walk storage, listed so that the index comes after the walk table
 * it is built on.
 */
package storage;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * IF NOT EXISTS lets these statements run again without error. walk_point has no foreign key to
 * walk, so deleting a walk row leaves its points in place. Its key (walkId, seq) allows only one
 * point per seq in each walk.
 */
public abstract class WalkSchema {
   // Statements that create the walk tables and their index.
   public static final List createStatements = CollectionsKt.listOf(new String[]{
      "CREATE TABLE IF NOT EXISTS `walk` (`id` TEXT NOT NULL, `capturedAt` INTEGER NOT NULL, `firstPointAt` INTEGER, `areaSquareMeters` REAL NOT NULL, `distanceMeters` REAL NOT NULL, `stepsCount` INTEGER NOT NULL, `isClosed` INTEGER NOT NULL, `status` TEXT NOT NULL, `attemptCount` INTEGER NOT NULL, `lastAttemptAt` INTEGER, `rejectionReason` TEXT, `serverTrackId` TEXT, `affectedGameNames` TEXT NOT NULL, `polygonsJson` TEXT, PRIMARY KEY(`id`))",
      "CREATE INDEX IF NOT EXISTS `index_walk_serverTrackId` ON `walk` (`serverTrackId`)",
      "CREATE TABLE IF NOT EXISTS `walk_point` (`walkId` TEXT NOT NULL, `seq` INTEGER NOT NULL, `timeMillis` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `accuracy` REAL NOT NULL, `speed` REAL NOT NULL, PRIMARY KEY(`walkId`, `seq`))"
   });
}
