// Stand-in for the Bukkit API (not the real one): what a damage event's entity and damager are.
package org.bukkit.entity;

public class Entity {
}
