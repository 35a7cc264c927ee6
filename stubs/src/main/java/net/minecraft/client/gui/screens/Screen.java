// Stand-in for Minecraft's Screen: a title, its buttons and input; rendering is a device here.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    private final List<Button> children = new ArrayList<>();
    protected final Component title;
    protected Minecraft minecraft;
    protected Screen(Component title) { this.title = title; }
    /**
     * Minecraft's init also takes the width and height; this stub sets neither.
     */
    public final void init(Minecraft minecraft) { this.minecraft = minecraft; rebuildWidgets(); }
    protected void init() {}
    protected void rebuildWidgets() { children.clear(); init(); }
    protected <T extends Button> T addRenderableWidget(T widget) { children.add(widget); return widget; }
    public List<Button> children() { return List.copyOf(children); }
    public Component getTitle() { return title; }
    /**
     * Every key gives false here, unlike Minecraft, which closes on Escape and moves focus on Tab.
     */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) { return false; }
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }
    public void onClose() { minecraft.setScreen(null); }
}
