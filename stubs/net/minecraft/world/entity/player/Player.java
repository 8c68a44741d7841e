// Stand-in for a Minecraft player.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;

public class Player {
    public final List<ItemStack> dropped = new ArrayList<>();
    private final Inventory inventory = new Inventory();
    private final MinecraftServer server;
    private final UUID id;
    private final String name;

    public Player(MinecraftServer server, UUID id, String name) { this.server = server; this.id = id; this.name = name; }

    public MinecraftServer m_20194_() { return server; }
    public UUID m_20148_() { return id; }
    public Component m_7755_() { return new TextComponent(name); }
    public Inventory m_150109_() { return inventory; }
    /**
     * Only records the stack; Minecraft spawns it as an item entity in the world.
     */
    public void m_36176_(ItemStack stack, boolean retainOwnership) { dropped.add(stack); }
}
