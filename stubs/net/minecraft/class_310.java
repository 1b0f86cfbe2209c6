// Plain stand-in for Minecraft's client class (MinecraftClient), only as ClientMixin's target.
package net.minecraft;

public class class_310 {
}
