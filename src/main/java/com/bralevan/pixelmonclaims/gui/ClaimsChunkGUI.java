/*
 * Client screen showing a 9 by 7 grid of chunks for one claim, with the claim name, a used/max
 * chunk count and the grid's center chunk. Each cell is a GUIButtonTexture whose id is its index
 * ix + iz*9 into the byte array. That array value picks the cell's texture and, on click, whether
 * a CLAIM (value 0) or UNCLAIM (value 1) ClaimAction is sent. setClaim updates one cell and the
 * count in place without rebuilding the buttons.
 */
package com.bralevan.pixelmonclaims.gui;

import com.bralevan.pixelmonclaims.PixelmonClaims;
import com.bralevan.pixelmonclaims.network.client.ClaimAction;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

public class ClaimsChunkGUI extends GuiScreen
{
	private static final ResourceLocation BG_TEXTURE = new ResourceLocation(PixelmonClaims.MODID, "textures/gui/chunks.png");
	
	private String _claim;
	private String _chunks;
	private String _center;
	private int _cx, _cz, _cur, _max;
	/**
	 * Needs at least 63 entries indexed ix + iz*9; each value v shows the texture column at 176 +
	 * v*16.
	 */
	private byte[] _array;
	
	public ClaimsChunkGUI(String claim, int cx, int cz, byte[] arr, int cur, int max)
	{
		_array = arr;
		_claim = claim;
		_cx = cx; _cz = cz;
		_cur = cur; _max = max;
		// cx, cz is the grid's first cell; the player's chunk is 4 right and 3 down of it
		_center = String.format("%d, %d", _cx + 4, _cz + 3);
		_chunks = String.format("%d / %d", _cur, _max);
	}
	
	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks)
	{
		int mx = this.field_146294_l / 2;
		int my = this.field_146295_m / 2;
		
		// Top-left of the 176x166 background, centered on the screen.
		int x = mx - 88;
		int y = my - 83;
		
		// The count and the center label are each centered 44 px left and right of the middle.
		int ax = mx - 44;
		int bx = mx + 44;
		
		GlStateManager.func_179131_c(1, 1, 1, 1);
		field_146297_k.func_110434_K().func_110577_a(BG_TEXTURE);
		func_73729_b(x, y, 0, 0, 176, 166);
		
		field_146289_q.func_78276_b(_claim, mx - field_146289_q.func_78256_a(_claim) / 2, y + 6, 0x404040);
	    field_146289_q.func_78276_b(_chunks, ax - field_146289_q.func_78256_a(_chunks) / 2, y + 16, 0xFFFF40);
		field_146289_q.func_78276_b(_center, bx - field_146289_q.func_78256_a(_center) / 2, y + 16, 0xFFFF40);
		
	    super.func_73863_a(mouseX, mouseY, partialTicks);
	}
	
	@Override
	protected void func_146284_a(GuiButton but) throws IOException 
	{	
		if(but instanceof GUIButtonTexture)
		{
			GUIButtonTexture bb = (GUIButtonTexture)but;
			
			// Button ids index a grid 9 chunks wide
			int cx = bb.field_146127_k % 9;
			int cz = bb.field_146127_k / 9;
			
			ClaimAction.ACTION act = ClaimAction.ACTION.FAIL;
			
			if(_array[bb.field_146127_k] == 0)
				act = ClaimAction.ACTION.CLAIM;
			else if(_array[bb.field_146127_k] == 1)
				act = ClaimAction.ACTION.UNCLAIM;
			
			// Any cell value other than 0 or 1 leaves act as FAIL, so no packet is sent.
			if(act != ClaimAction.ACTION.FAIL)
				PixelmonClaims.net.sendToServer(new ClaimAction(_claim, act, cx, cz, 0, 0));
		}
	}
	
	@Override
	public void func_73866_w_()
	{
		super.func_73866_w_();
		
		int x = (this.field_146294_l - 176) / 2;
		int y = (this.field_146295_m - 166) / 2;
		
		for(int ix = 0; ix < 9; ix++)
		{
			for(int iz = 0; iz < 7; iz++)
			{
				// Cells sit 18 px apart from (7, 32) inside the background; ix 2, iz 1 gives index
				// 11 at x+43, y+50.
				int ind = ix + iz * 9;
				GUIButtonTexture but = new GUIButtonTexture(ind, x + 7 + ix * 18, y + 32 + iz * 18, 16, 16, BG_TEXTURE, 176 + _array[ind] * 16, 0);
				but.field_146125_m = true;
				field_146292_n.add(but);
			}
		}
	}
	
	/**
	 * Updates both _array and the button's _texx, so the next click and the next draw both reflect
	 * the new value v.
	 */
	public void setClaim(int cx, int cz, int v, int cur, int max)
	{
		_cur = cur;
		_max = max;
		_chunks = String.format("%d / %d", _cur, _max);
		
		int ind = cx + cz*9;
		_array[ind] = (byte)v;
		for(GuiButton b : field_146292_n)
		{
			if(b instanceof GUIButtonTexture && b.field_146127_k == ind)
				((GUIButtonTexture)b)._texx = 176 + v * 16;
		}
	}
	
    @Override
    public boolean func_73868_f() 
    {
        return false;
    }
}
