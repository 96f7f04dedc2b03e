// Stands in for Minecraft's PlayerEntity: its main hand, abilities, ticks, damage and messages.
package net.minecraft;

public class class_1657 extends class_1309 {
    private final class_1656 abilities = new class_1656();
    private class_1799 mainHand;

    public class_1657() { super(new class_1299("player")); }

    public void tick() {
    }

    @Override
    public boolean damage(class_3218 world, class_1282 source, float amount) {
        return super.damage(world, source, amount);
    }

    // sendMessage: a chat line, or an action-bar line when overlay is set
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[actionbar] " : "[chat] ") + message.toString().replaceAll("§.", ""));
    }

    public class_1799 method_5998(class_1268 hand) { return mainHand; }
    public void method_6122(class_1268 hand, class_1799 stack) { mainHand = stack; }
    public class_1656 method_31549() { return abilities; }
}
