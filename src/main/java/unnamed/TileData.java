/*
 * Sorts level tile ids into behaviour categories and holds per-id byte data loaded from /Maps
 * resources. initTables fills the static id tables and the mapData array, and it must run before
 * any predicate is called. Each predicate reads a tile's tileIndex, or takes a raw id, and tests
 * it against one table, either through ArrayUtils.contains or a plain loop; isInMapTileSet instead
 * binary-searches mapTileIds. The tables overlap, so one id can pass several predicates (5 is both
 * a ladder and a door tile), and the caller decides which category wins. clearTables drops the
 * static references so the loaded data can be reclaimed.
 */
package unnamed;

import com.renderedideas.platform.ResourceLoader;

public final class TileData {

	/**
	 * The id that every predicate compares against the tables; no range check is made on it, so an
	 * id outside every table simply fails them all.
	 */
	public int tileIndex;
	public Point origin = new Point(0, 0);
	/**
	 * Parallel to mapTileIds: mapData[i] holds the bytes for id mapTileIds[i]. Many slots share
	 * one array reference, so writing into one slot's bytes changes every id that shares it.
	 */
	public static byte[][] mapData;
	/**
	 * Must stay in ascending order, because isInMapTileSet binary-searches it; it holds 230 ids,
	 * which fixes the length of mapData.
	 */
	public static int[] mapTileIds;
	private static short[] ladderTiles;
	private static short[] spikeTiles;
	private static short[] platformTiles;
	private static short[] ropeTiles;
	private static short[] doorTiles;
	private static short[] climbTiles;
	private static short[] slipperyTiles;
	private static short[] bounceTiles;
	private static short[] breakableTiles;
	private static short[] movingTiles;
	private static short[] crumbleTiles;
	private static short[] deathTiles;
	private static short[] pitTiles;
	private static short[] groundTiles;
	private static short[] passableTiles;
	/**
	 * Unsorted, so it is only scanned linearly, by isSpecialTile and through it by isWalkable.
	 */
	public static short[] specialTiles;
	/**
	 * Holds 23 of the 30 specialTiles ids, leaving out 447, 434, 420, 448, 433, 461 and 462.
	 */
	public static short[] extraSpecialTiles;
	private static short[] sideTiles;
	private static short[] waterSurfaceTiles;
	private static short[] checkpointTiles;
	private static short[] spawnTiles;
	private static short[] ceilingTiles;
	private static short[] gapTiles;
	private static short[] turnTiles;
	private static short[] edgeTiles;
	private static short[] cornerTiles;

	/**
	 * Rebuilds every table and reloads the map resources on each call, replacing whatever a
	 * previous call stored. Until it has run, the tables are null and any predicate throws
	 * NullPointerException.
	 */
	public static void initTables() {
		ladderTiles = (new short[]{4, 5, 9, 10, 18, 19, 23, 24, 32, 33, 37, 38, 46, 47, 51, 52, 60, 61, 65, 66, 74, 75, 79, 80, 88,
			89, 93, 94, 102, 103, 107, 108, 116, 117, 121, 122, 130, 131, 135, 136, 144, 145, 149, 150, 158, 159,
			163, 164, 172, 173, 177, 178, 198, 201, 204, 207, 226, 229, 232, 235, 254, 257, 260, 263, 282, 285, 288,
			291, 310, 313, 316, 319, 338, 341, 344, 347, 366, 369, 372, 375, 394, 397, 400, 403, 422, 425, 428, 431,
			494, 495, 499, 500});
		passableTiles = (new short[]{184, 189, 198, 199, 201, 202, 203, 204, 206, 207, 212, 217, 226, 227, 229, 230, 231, 232, 234,
			235, 240, 245, 254, 255, 257, 258, 259, 260, 262, 263, 268, 273, 282, 283, 285, 286, 287, 288, 290, 291,
			296, 301, 310, 311, 313, 314, 315, 316, 318, 319, 324, 329, 338, 339, 341, 342, 343, 344, 346, 347, 352,
			357, 366, 367, 369, 370, 371, 372, 374, 375, 380, 385, 394, 395, 397, 398, 399, 400, 402, 403, 408, 413,
			422, 423, 425, 426, 427, 428, 430, 431});
		platformTiles = (new short[]{3, 7, 8, 17, 21, 22, 31, 35, 36, 45, 49, 50, 59, 63, 64, 73, 77, 78, 87, 91, 92, 101, 105, 106,
			115, 119, 120, 129, 133, 134, 143, 147, 148, 157, 161, 162, 171, 175, 176, 183, 184, 185, 186, 203, 205,
			206, 208, 211, 212, 213, 214, 231, 233, 234, 236, 239, 240, 241, 242, 259, 261, 262, 264, 267, 268, 269,
			270, 287, 289, 290, 292, 295, 296, 297, 298, 315, 317, 318, 320, 323, 324, 325, 326, 343, 345, 346, 348,
			351, 352, 353, 354, 371, 373, 374, 376, 379, 380, 381, 382, 399, 401, 402, 404, 407, 408, 409, 410, 427,
			429, 430, 432, 493, 497, 498});
		ropeTiles = (new short[]{6, 11, 12, 20, 25, 26, 34, 39, 40, 48, 53, 54, 62, 67, 68, 76, 81, 82, 90, 95, 96, 104, 109,
			110, 118, 123, 124, 132, 137, 138, 146, 151, 152, 160, 165, 166, 174, 179, 180, 187, 188, 189, 190, 197,
			199, 200, 202, 215, 216, 217, 218, 225, 227, 228, 230, 243, 244, 245, 246, 253, 255, 256, 258, 271, 272,
			273, 274, 281, 283, 284, 286, 299, 300, 301, 302, 309, 311, 312, 314, 327, 328, 329, 330, 337, 339, 340,
			342, 355, 356, 357, 358, 365, 367, 368, 370, 383, 384, 385, 386, 393, 395, 396, 398, 411, 412, 413, 414,
			421, 423, 424, 426, 496, 501, 502});
		spikeTiles = (new short[]{2, 13, 14, 16, 27, 28, 30, 41, 42, 44, 55, 58, 69, 70, 72, 83, 84, 86, 97, 98, 100, 111, 112,
			114, 125, 126, 128, 139, 140, 142, 153, 154, 156, 167, 168, 170, 181, 182, 335, 336, 363, 364, 391, 392,
			492, 504});
		doorTiles = (new short[]{5, 6, 19, 20, 33, 34, 47, 48, 61, 62, 75, 76, 89, 90, 103, 104, 117, 118, 131, 132, 145, 146,
			159, 160, 173, 174, 495, 496});
		climbTiles = (new short[]{10, 11, 12, 24, 25, 26, 38, 39, 40, 52, 53, 54, 66, 67, 68, 80, 81, 82, 94, 95, 96, 108, 109,
			110, 122, 123, 124, 136, 137, 138, 150, 151, 152, 164, 165, 166, 178, 179, 180, 500, 501, 502});
		slipperyTiles = (new short[]{7, 8, 9, 21, 22, 23, 35, 36, 37, 49, 50, 51, 63, 64, 65, 77, 78, 79, 91, 92, 93, 105, 106, 107,
			119, 120, 121, 133, 134, 135, 147, 148, 149, 161, 162, 163, 175, 176, 177, 497, 498, 499});
		bounceTiles = (new short[]{3, 4, 17, 18, 31, 32, 45, 46, 59, 60, 73, 74, 87, 88, 101, 102, 115, 116, 129, 130, 143, 144,
			157, 158, 171, 172, 493, 494});
		breakableTiles = (new short[]{191, 192, 193, 219, 220, 221, 247, 248, 249, 275, 276, 277, 303, 304, 305, 331, 332, 333, 359,
			360, 361, 387, 388, 389, 415, 416, 417});
		movingTiles = (new short[]{183, 184, 185, 186, 211, 212, 213, 214, 239, 240, 241, 242, 267, 268, 269, 270, 295, 296, 297,
			298, 323, 324, 325, 326, 351, 352, 353, 354, 379, 380, 381, 382, 407, 408, 409, 410});
		crumbleTiles = (new short[]{187, 188, 189, 190, 215, 216, 217, 218, 243, 244, 245, 246, 271, 272, 273, 274, 299, 300, 301,
			302, 327, 328, 329, 330, 355, 356, 357, 358, 383, 384, 385, 386, 411, 412, 413, 414});
		deathTiles = (new short[]{197, 199, 200, 202, 225, 227, 228, 230, 253, 255, 256, 258, 281, 283, 284, 286, 309, 311, 312,
			314, 337, 339, 340, 342, 365, 367, 368, 370, 393, 395, 396, 398, 421, 423, 424, 426});
		pitTiles = (new short[]{203, 205, 206, 208, 231, 233, 234, 236, 259, 261, 262, 264, 287, 289, 290, 292, 315, 317, 318,
			320, 343, 345, 346, 348, 371, 373, 374, 376, 399, 401, 402, 404, 427, 429, 430, 432});
		// This table and the nine-entry tables below step by 28 from their first id, e.g. 186,
		// 214, 242. Each of the ground, water surface and gap tables is contained in movingTiles
		// or crumbleTiles, so those ids also pass isMovingTile or isCrumbleTile.
		groundTiles = (new short[]{186, 214, 242, 270, 298, 326, 354, 382, 410});
		// built but never stored anywhere
		short[] unusedPitTiles = {203, 231, 259, 287, 315, 343, 371, 399, 427};
		waterSurfaceTiles = (new short[]{190, 218, 246, 274, 302, 330, 358, 386, 414});
		turnTiles = (new short[]{197, 225, 253, 281, 309, 337, 365, 393, 421});
		gapTiles = (new short[]{188, 216, 244, 272, 300, 328, 356, 384, 412});
		spawnTiles = (new short[]{463, 465, 470, 471, 475});
		checkpointTiles = (new short[]{466, 467, 468, 469, 473, 474, 476, 477});
		sideTiles = (new short[]{1, 15, 29, 43, 56, 57, 71, 85, 99, 113, 127, 141, 155, 169, 491, 503});
		// Equals the union of cornerTiles and edgeTiles, both 30 entries once 363 is counted only
		// once, since 363 appears in both. A tile passing isCornerTile or isEdgeTile therefore
		// always passes isCeilingTile too.
		ceilingTiles = (new short[]{13, 27, 41, 69, 83, 97, 111, 125, 139, 153, 167, 181, 194, 195, 209, 223, 237, 251, 265, 278,
			279, 293, 307, 321, 335, 349, 363, 377, 391, 405});
		cornerTiles = (new short[]{13, 27, 41, 69, 83, 97, 111, 125, 139, 153, 167, 181, 335, 363, 391});
		edgeTiles = (new short[]{194, 195, 209, 223, 237, 251, 265, 278, 279, 293, 307, 321, 349, 363, 377, 405});
		// built but never stored anywhere
		short[] unusedTileIds = {14, 28, 42, 70, 84, 98, 112, 126, 140, 154, 168, 182, 196, 210, 222, 224, 238, 250, 252, 266,
			280, 294, 308, 322, 336, 350, 364, 378, 392, 406};
		specialTiles = (new short[]{446, 443, 453, 436, 441, 447, 455, 438, 435, 452, 442, 460, 434, 420, 445, 457, 454, 444, 459,
			437, 448, 439, 433, 451, 450, 461, 440, 449, 462, 456});
		extraSpecialTiles = (new short[]{446, 443, 453, 436, 441, 455, 438, 435, 452, 442, 460, 445, 457, 454, 444, 459, 437, 439, 451,
			450, 440, 449, 456});
		// The assignment inside the length expression stores mapTileIds first, so mapData gets
		// exactly one slot per id: 230 slots, indices 0 to 229. Every slot is filled below, either
		// by a load or by copying a reference.
		mapData = new byte[(mapTileIds = new int[]{3, 6, 7, 8, 11, 12, 17, 20, 21, 22, 25, 26, 31, 34, 35, 36, 39, 40, 45, 48,
		49, 50, 53, 54, 59, 62, 63, 64, 67, 68, 73, 76, 77, 78, 81, 82, 87, 90, 91, 92, 95, 96, 101, 104, 105,
		106, 109, 110, 115, 118, 119, 120, 123, 124, 129, 132, 133, 134, 137, 138, 143, 146, 147, 148, 151, 152,
		157, 160, 161, 162, 165, 166, 171, 174, 175, 176, 179, 180, 183, 184, 185, 186, 187, 188, 189, 190, 197,
		199, 200, 202, 203, 205, 206, 208, 211, 212, 213, 214, 215, 216, 217, 218, 225, 227, 228, 230, 231, 233,
		234, 236, 239, 240, 241, 242, 243, 244, 245, 246, 253, 255, 256, 258, 259, 261, 262, 264, 267, 268, 269,
		270, 271, 272, 273, 274, 281, 283, 284, 286, 287, 289, 290, 292, 295, 296, 297, 298, 299, 300, 301, 302,
		309, 311, 312, 314, 315, 317, 318, 320, 323, 324, 325, 326, 327, 328, 329, 330, 337, 339, 340, 342, 343,
		345, 346, 348, 351, 352, 353, 354, 355, 356, 357, 358, 365, 367, 368, 370, 371, 373, 374, 376, 379, 380,
		381, 382, 383, 384, 385, 386, 393, 395, 396, 398, 399, 401, 402, 404, 407, 408, 409, 410, 411, 412, 413,
		414, 421, 423, 424, 426, 427, 429, 430, 432, 464, 472, 493, 496, 497, 498, 501, 502}).length][];
		// Indices 0 to 5 match ids 3, 6, 7, 8, 11 and 12, and the resource name carries the id, so
		// tile3.map goes to index 0.
		mapData[0] = ResourceLoader.loadBytes("/Maps/tile3.map");
		mapData[1] = ResourceLoader.loadBytes("/Maps/tile6.map");
		mapData[2] = ResourceLoader.loadBytes("/Maps/tile7.map");
		mapData[3] = ResourceLoader.loadBytes("/Maps/tile8.map");
		mapData[4] = ResourceLoader.loadBytes("/Maps/tile11.map");
		mapData[5] = ResourceLoader.loadBytes("/Maps/tile12.map");
		// Ids 14 apart reuse the first six loaded arrays. Index 6 is id 17 = 3 + 14, and index 224
		// is id 493 = 3 + 35 * 14, so both point at the tile3 array. Each line in this block
		// covers one of the six base ids.
		mapData[224] = mapData[72] = mapData[66] = mapData[60] = mapData[54] = mapData[48] = mapData[42] = mapData[36] = mapData[30] = mapData[24] = mapData[18] = mapData[12] = mapData[6] = mapData[0];
		mapData[225] = mapData[73] = mapData[67] = mapData[61] = mapData[55] = mapData[49] = mapData[43] = mapData[37] = mapData[31] = mapData[25] = mapData[19] = mapData[13] = mapData[7] = mapData[1];
		mapData[226] = mapData[74] = mapData[68] = mapData[62] = mapData[56] = mapData[50] = mapData[44] = mapData[38] = mapData[32] = mapData[26] = mapData[20] = mapData[14] = mapData[8] = mapData[2];
		mapData[227] = mapData[75] = mapData[69] = mapData[63] = mapData[57] = mapData[51] = mapData[45] = mapData[39] = mapData[33] = mapData[27] = mapData[21] = mapData[15] = mapData[9] = mapData[3];
		mapData[228] = mapData[76] = mapData[70] = mapData[64] = mapData[58] = mapData[52] = mapData[46] = mapData[40] = mapData[34] = mapData[28] = mapData[22] = mapData[16] = mapData[10] = mapData[4];
		mapData[229] = mapData[77] = mapData[71] = mapData[65] = mapData[59] = mapData[53] = mapData[47] = mapData[41] = mapData[35] = mapData[29] = mapData[23] = mapData[17] = mapData[11] = mapData[5];
		// Indices 78 to 85 are ids 183 to 190. They are loaded individually because the stride-14
		// pattern above stops at index 77 (id 180).
		mapData[78] = ResourceLoader.loadBytes("/Maps/tile183.map");
		mapData[79] = ResourceLoader.loadBytes("/Maps/tile184.map");
		mapData[80] = ResourceLoader.loadBytes("/Maps/tile185.map");
		mapData[81] = ResourceLoader.loadBytes("/Maps/tile186.map");
		mapData[82] = ResourceLoader.loadBytes("/Maps/tile187.map");
		mapData[83] = ResourceLoader.loadBytes("/Maps/tile188.map");
		mapData[84] = ResourceLoader.loadBytes("/Maps/tile189.map");
		mapData[85] = ResourceLoader.loadBytes("/Maps/tile190.map");
		// Ids 28 apart share these arrays. Index 94 is id 211 = 183 + 28, and index 206 is id 407
		// = 183 + 8 * 28, so both reuse the tile183 bytes.
		mapData[206] = mapData[190] = mapData[174] = mapData[158] = mapData[142] = mapData[126] = mapData[110] = mapData[94] = mapData[78];
		mapData[207] = mapData[191] = mapData[175] = mapData[159] = mapData[143] = mapData[127] = mapData[111] = mapData[95] = mapData[79];
		mapData[208] = mapData[192] = mapData[176] = mapData[160] = mapData[144] = mapData[128] = mapData[112] = mapData[96] = mapData[80];
		mapData[209] = mapData[193] = mapData[177] = mapData[161] = mapData[145] = mapData[129] = mapData[113] = mapData[97] = mapData[81];
		mapData[210] = mapData[194] = mapData[178] = mapData[162] = mapData[146] = mapData[130] = mapData[114] = mapData[98] = mapData[82];
		mapData[211] = mapData[195] = mapData[179] = mapData[163] = mapData[147] = mapData[131] = mapData[115] = mapData[99] = mapData[83];
		mapData[212] = mapData[196] = mapData[180] = mapData[164] = mapData[148] = mapData[132] = mapData[116] = mapData[100] = mapData[84];
		mapData[213] = mapData[197] = mapData[181] = mapData[165] = mapData[149] = mapData[133] = mapData[117] = mapData[101] = mapData[85];
		mapData[86] = ResourceLoader.loadBytes("/Maps/tile197.map");
		mapData[87] = ResourceLoader.loadBytes("/Maps/tile199.map");
		mapData[88] = ResourceLoader.loadBytes("/Maps/tile200.map");
		mapData[89] = ResourceLoader.loadBytes("/Maps/tile202.map");
		mapData[90] = ResourceLoader.loadBytes("/Maps/tile203.map");
		mapData[91] = ResourceLoader.loadBytes("/Maps/tile205.map");
		mapData[92] = ResourceLoader.loadBytes("/Maps/tile206.map");
		mapData[93] = ResourceLoader.loadBytes("/Maps/tile208.map");
		// Same stride-28 sharing for the second loaded group. Index 102 is id 225 = 197 + 28, so
		// it reuses the tile197 array.
		mapData[214] = mapData[198] = mapData[182] = mapData[166] = mapData[150] = mapData[134] = mapData[118] = mapData[102] = mapData[86];
		mapData[215] = mapData[199] = mapData[183] = mapData[167] = mapData[151] = mapData[135] = mapData[119] = mapData[103] = mapData[87];
		mapData[216] = mapData[200] = mapData[184] = mapData[168] = mapData[152] = mapData[136] = mapData[120] = mapData[104] = mapData[88];
		mapData[217] = mapData[201] = mapData[185] = mapData[169] = mapData[153] = mapData[137] = mapData[121] = mapData[105] = mapData[89];
		mapData[218] = mapData[202] = mapData[186] = mapData[170] = mapData[154] = mapData[138] = mapData[122] = mapData[106] = mapData[90];
		mapData[219] = mapData[203] = mapData[187] = mapData[171] = mapData[155] = mapData[139] = mapData[123] = mapData[107] = mapData[91];
		mapData[220] = mapData[204] = mapData[188] = mapData[172] = mapData[156] = mapData[140] = mapData[124] = mapData[108] = mapData[92];
		mapData[221] = mapData[205] = mapData[189] = mapData[173] = mapData[157] = mapData[141] = mapData[125] = mapData[109] = mapData[93];
		// Ids 464 and 472 sit at indices 222 and 223, and no other slot shares their arrays.
		mapData[222] = ResourceLoader.loadBytes("/Maps/tile464.map");
		mapData[223] = ResourceLoader.loadBytes("/Maps/tile472.map");
	}

	/**
	 * Returns whether the tile's id has an entry in mapTileIds, and so a mapData slot. A null tile
	 * gives false instead of throwing. Example: for id 17 the midpoints probed are 114 (243), 56
	 * (133), 27 (64) and 13 (34), each higher, then 6, which holds 17, so it returns true.
	 */
	public static boolean isInMapTileSet(TileData tile) {
		if (tile == null) {
			return false;
		}
		int num = 0;
		int key = mapTileIds.length - 1;
		while (num <= key) {
			// The sum stays far below int overflow, because both bounds lie within 0 to 229.
			int key2 = (num + key) / 2;
			if (tile.tileIndex > mapTileIds[key2]) {
				num = key2 + 1;
			} else {
				// This is reached only when the id is not greater than the midpoint value, so
				// passing this test means the two are equal.
				if (tile.tileIndex >= mapTileIds[key2]) {
					return true;
				}
				// The id is smaller, so the search continues in the lower half. When the bounds
				// cross, the id is absent and the loop ends with false.
				key = key2 - 1;
			}
		}
		return false;
	}

	/**
	 * Like the other ArrayUtils-based predicates below, this needs a non-null tile and initialized
	 * tables; the membership test is left entirely to ArrayUtils.contains.
	 */
	public static boolean isDeathTile(TileData tile) {
		if (ArrayUtils.contains(deathTiles, tile.tileIndex)) {
			return true;
		}
		return false;
	}

	public static boolean isPitTile(TileData tile) {
		if (ArrayUtils.contains(pitTiles, tile.tileIndex)) {
			return true;
		}
		return false;
	}

	public static boolean isLadderTile(TileData tile) {
		if (ArrayUtils.contains(ladderTiles, tile.tileIndex)) {
			return true;
		}
		return false;
	}

	/**
	 * Takes a raw id rather than a TileData, so callers can test an id before any tile object
	 * exists.
	 */
	public static boolean isPassableTileId(int tileId) {
		if (ArrayUtils.contains(passableTiles, tileId)) {
			return true;
		}
		return false;
	}

	/**
	 * A linear scan; the short entries widen to int for the comparison, so any int id can be
	 * tested.
	 */
	public static boolean isGroundTileId(int tileId) {
		for (int i = 0; i < groundTiles.length; i++) {
			if (tileId == groundTiles[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Every id in this table (190 + 28k) is also in crumbleTiles.
	 */
	public static boolean isWaterSurface(TileData tile) {
		for (int i = 0; i < waterSurfaceTiles.length; i++) {
			if (tile.tileIndex == waterSurfaceTiles[i]) {
				return true;
			}
		}
		return false;
	}

	public static boolean isSpikeTile(TileData tile) {
		if (ArrayUtils.contains(spikeTiles, tile.tileIndex)) {
			return true;
		}
		return false;
	}

	public static boolean isPlatformTile(TileData tile) {
		if (ArrayUtils.contains(platformTiles, tile.tileIndex)) {
			return true;
		}
		return false;
	}

	public static boolean isRopeTile(TileData tile) {
		if (ArrayUtils.contains(ropeTiles, tile.tileIndex)) {
			return true;
		}
		return false;
	}

	public static boolean isDoorTile(TileData tile) {
		if (ArrayUtils.contains(doorTiles, tile.tileIndex)) {
			return true;
		}
		return false;
	}

	public static boolean isClimbTile(TileData tile) {
		if (ArrayUtils.contains(climbTiles, tile.tileIndex)) {
			return true;
		}
		return false;
	}

	public static boolean isSlipperyTile(TileData tile) {
		if (ArrayUtils.contains(slipperyTiles, tile.tileIndex)) {
			return true;
		}
		return false;
	}

	public static boolean isBounceTile(TileData tile) {
		if (ArrayUtils.contains(bounceTiles, tile.tileIndex)) {
			return true;
		}
		return false;
	}

	public static boolean isBreakableTile(TileData tile) {
		if (ArrayUtils.contains(breakableTiles, tile.tileIndex)) {
			return true;
		}
		return false;
	}

	public static boolean isMovingTile(TileData tile) {
		if (ArrayUtils.contains(movingTiles, tile.tileIndex)) {
			return true;
		}
		return false;
	}

	public static boolean isCrumbleTile(TileData tile) {
		if (ArrayUtils.contains(crumbleTiles, tile.tileIndex)) {
			return true;
		}
		return false;
	}

	public static boolean isCeilingTile(TileData tile) {
		if (ArrayUtils.contains(ceilingTiles, tile.tileIndex)) {
			return true;
		}
		return false;
	}

	public static boolean isEdgeTile(TileData tile) {
		if (ArrayUtils.contains(edgeTiles, tile.tileIndex)) {
			return true;
		}
		return false;
	}

	public static boolean isCornerTile(TileData tile) {
		if (ArrayUtils.contains(cornerTiles, tile.tileIndex)) {
			return true;
		}
		return false;
	}

	/**
	 * Spawn ids 463 to 475 lie outside the range of the map ids, so a spawn tile never has a
	 * mapData entry.
	 */
	public static boolean isSpawnTile(TileData tile) {
		for (int i = 0; i < spawnTiles.length; i++) {
			if (tile.tileIndex == spawnTiles[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The checkpoint ids are interleaved with the spawn ids, so isSpawnTile and isCheckpointTile
	 * never both accept the same id.
	 */
	public static boolean isCheckpointTile(TileData tile) {
		for (int i = 0; i < checkpointTiles.length; i++) {
			if (tile.tileIndex == checkpointTiles[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A linear scan over the unsorted specialTiles table; it needs a non-null tile.
	 */
	public static boolean isSpecialTile(TileData tile) {
		for (int i = 0; i < specialTiles.length; i++) {
			if (tile.tileIndex == specialTiles[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param tile a Tile
	 * @return true if Tile is a side tile, otherwise false
	 */
	public static boolean isSideTile(TileData tile) {
		for (int i = 0; i < sideTiles.length; i++) {
			if (tile.tileIndex == sideTiles[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Gap ids (188 + 28k) are a subset of crumbleTiles, so a gap tile also passes isCrumbleTile.
	 */
	public static boolean isGapTile(TileData tile)
	{
		for (int i = 0; i < gapTiles.length; i++)
		{
			if (tile.tileIndex == gapTiles[i])
			{
				return true;
			}
		}
		return false;
	}

	public static boolean isWalkable(TileData tile) {
		// A null tile counts as walkable. The six ids listed are all members of specialTiles as
		// well, so in practice the result is true exactly for null or any specialTiles id.
		if (tile == null || tile.tileIndex == 433 || tile.tileIndex == 434 || tile.tileIndex == 420 || tile.tileIndex == 448 || tile.tileIndex == 462 || tile.tileIndex == 447 || TileData.isSpecialTile(tile)) {
			return true;
		}
		return false;
	}

	/**
	 * After this call, every predicate that reads a nulled table throws NullPointerException until
	 * initTables runs again. Nulling mapData releases all the shared map arrays at once.
	 */
	public static void clearTables() {
		mapData = null;
		mapTileIds = null;
		ladderTiles = null;
		spikeTiles = null;
		platformTiles = null;
		ropeTiles = null;
		doorTiles = null;
		climbTiles = null;
		slipperyTiles = null;
		bounceTiles = null;
		breakableTiles = null;
		movingTiles = null;
		crumbleTiles = null;
		deathTiles = null;
		pitTiles = null;
		groundTiles = null;
		passableTiles = null;
		specialTiles = null;
		extraSpecialTiles = null;
		sideTiles = null;
		waterSurfaceTiles = null;
		checkpointTiles = null;
		spawnTiles = null;
		ceilingTiles = null;
		gapTiles = null;
		turnTiles = null;
		edgeTiles = null;
	}
	
	/**
	 * Turn ids (197 + 28k) are all in deathTiles, so a turn tile always passes isDeathTile too.
	 * Callers that treat turns differently must test isTurnTile first.
	 */
	public static boolean isTurnTile(TileData tile)
	{
		for (int i = 0; i < turnTiles.length; i++)
		{
			if (tile.tileIndex == turnTiles[i])
			{
				return true;
			}
		}
		return false;
	}
}
