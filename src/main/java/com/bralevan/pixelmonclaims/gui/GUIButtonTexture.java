/*
 * Button drawn as a fixed-size region of one texture instead of the standard button art, with an
 * empty label. _texx/_texy give the region's top-left, and ClaimsChunkGUI rewrites _texx directly
 * to show a cell's new state. The hover override is empty.
 */
package com.bralevan.pixelmonclaims.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

public class GUIButtonTexture extends GuiButton
{
	protected ResourceLocation _texture;
    /**
     * Protected so ClaimsChunkGUI, in the same package, can write _texx without calling
     * setTexCoords.
     */
    protected int _texx, _texy;
    
	public GUIButtonTexture(int buttonId, int x, int y, int widthIn, int heightIn, ResourceLocation texture, int tx, int ty)
	{
		super(buttonId, x, y, widthIn, heightIn, "");
		
		_texture = texture;
		_texx = tx; _texy = ty;
	}
	
	public void setTexCoords(int x, int y)
	{
		_texx = x; _texy = y;
	}
	
    @Override
    public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks)
    {
        // Drawing is skipped unless field_146125_m is set; ClaimsChunkGUI sets it to true for
        // every cell.
        if (this.field_146125_m)
        {
            mc.func_110434_K().func_110577_a(_texture);
            
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            
            // Blending with source alpha lets transparent texels show the background texture
            // beneath.
            GlStateManager.func_179147_l();
            GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);

            // The source region matches the button size, e.g. 16x16 starting at (192, 0) for a
            // cell value of 1.
            this.func_73729_b(this.field_146128_h, this.field_146129_i, _texx, _texy, this.field_146120_f, this.field_146121_g);
        }
    }
    
    @Override
    public void func_146111_b(int mouseX, int mouseY) {}
}
