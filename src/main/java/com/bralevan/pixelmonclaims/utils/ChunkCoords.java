package com.bralevan.pixelmonclaims.utils;

/*
* The ChunkCoords class is used to define an x,z coordinate pair for a chunk and its dimension
*/
public class ChunkCoords {
  int _x;
  int _z;
  int _d;
  
  // Creates a Coords object using chunk coordinates and world dimension id
  public ChunkCoords(int x, int z, int d) {
    this._x = x;
    this._z = z;
    this._d = d;
  }

  // empty constructor
  protected ChunkCoords() {
    this._x = 0;
    this._z = 0;
    this._d = 0;
  }

  // Creates a Coords object using the block x,z coordinates and converts to chunk coordinates
  public static ChunkCoords fromBlockCoords(int x, int z, int d) {
    ChunkCoords c = new ChunkCoords();
    // Arithmetic shift floors toward negative infinity, so block 17 gives chunk 1 and block -1
    // gives chunk -1, not 0.
    c._x = x >> 4;
    c._z = z >> 4;
    c._d = d;
    return c;
  }

  // Is the given coords equal to this coords
  public boolean isEqual(ChunkCoords c) {
    return this._x == c._x && this._z == c._z && this._d == c._d;
  }

  // Get X
  public int getX() {
    return this._x;
  }

  // Get Z
  public int getZ() {
    return this._z;
  }

  // Get D
  public int getD() {
    return this._d;
  }

  // To string x.z.d
  @Override
  public String toString() {
    // This string is the key for Claims.CHUNKS, e.g. "3.-2.0" for chunk 3,-2 in dimension 0.
    return String.format("%d.%d.%d", this._x, this._z, this._d);
  }
}
