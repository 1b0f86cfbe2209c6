// Plain stand-in for Minecraft's LivingEntity.
package net.minecraft;

public class class_1309 extends class_1297 {
}
