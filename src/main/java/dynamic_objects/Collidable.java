/*
 * Sweeps an axis-aligned box through a tiled map, one axis at a time, to tell whether its next
 * per-frame move would hit a solid cell. checkCollision tests the vertical move, then the
 * horizontal move from the unmoved position. It reports each result in a flag plus the last tile
 * hit, and leaves pos for the caller to change. Cell rectangles come from a pool and are rebuilt
 * on each pass by checkTiles; one bounds rectangle is reused by the passes and both getBounds
 * methods.
 */
package dynamic_objects;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public class Collidable {

    public Vector2 pos;
    float width, height;
    Rectangle bounds;

    public Vector2 vel;
    /**
     * Last solid cell overlapped, a pooled rectangle that the next checkTiles call frees and may
     * reuse, so copy it if it must outlive the next check.
     */
    public Rectangle tile;
    public boolean cx, cy;
    public Array<Rectangle> tiles;
    Array<Rectangle> plats;

    Pool<Rectangle> rectPool;

    public Collidable(Vector2 pos, float width, float height) {
        // Keeps the caller's vector itself, so changes to pos are shared both ways.
        this.pos = pos;
        this.width = width;
        this.height = height;
        bounds = new Rectangle();
        vel = new Vector2();
        tiles = new Array<Rectangle>();
        plats = new Array<Rectangle>();

        rectPool = new Pool<Rectangle>() {
            @Override
            protected Rectangle newObject () {
                return new Rectangle();
            }
        };
    }

    // Hook for subclasses to override
    public void doEventX() { }

    // Performs collision detection against the tile layer
    public void checkCollision(float deltaTime, TiledMap map) {
        // Velocity becomes this frame's displacement for both passes and is restored at the end,
        // so deltaTime must be nonzero.
        vel.scl(deltaTime);
        bounds.set(pos.x, pos.y, width, height);

        int startX, endX;
        int startY, endY;
        // Only the leading-edge row is scanned: moving up from pos.y 5.7 with height 1 and
        // displacement 0.4 gives row (int)7.1 = 7; moving down by 0.8 gives row (int)4.9 = 4. Zero
        // vertical velocity scans the bottom row.
        if (vel.y > 0) startY = endY = (int) (pos.y + vel.y + height);
        else startY = endY = (int) (pos.y + vel.y);
        startX = (int) pos.x;
        endX = (int) (pos.x + width);
        bounds.y += vel.y;

        checkTiles(startX, endX, startY, endY, bounds, map);
        // cx records a hit on the vertical pass. It starts false, so with no solid tiles in range
        // it reads no hit.
        cx = false;
        for (Rectangle tile : tiles) {
            if (bounds.overlaps(tile)) {
                cx = true;
                this.tile = tile;
                break;
            }
            cx = false;
        }
        // Restores y so the horizontal pass tests from the original height, not the moved one.
        bounds.y = pos.y;

        startY = (int) pos.y;
        endY = (int) (pos.y + height);
        // Moving right scans the column at pos.x + vel.x + 0.5 rather than one derived from width;
        // otherwise the column under pos.x + vel.x.
        if (vel.x > 0) startX = endX = (int) (pos.x + vel.x + 0.5f);
        else startX = endX = (int) (pos.x + vel.x);
        bounds.x += vel.x;

        checkTiles(startX, endX, startY, endY, bounds, map);
        cy = false;
        for (Rectangle tile : tiles) {
            // A hit here overwrites tile, so after both passes tile holds the horizontal hit when
            // there is one.
            if (bounds.overlaps(tile)) {
                cy = true;
                this.tile = tile;
                break;
            }
            cy = false;
        }
        bounds.x = pos.x;

        vel.scl(1 / deltaTime);

    }

    private void checkTiles(int startX, int endX, int startY, int endY, Rectangle bounds, TiledMap map) {
        // Both layers are looked up by name on every call and cast to tile layers, so the map
        // needs layers named tile and platform.
        TiledMapTileLayer layer = (TiledMapTileLayer) map.getLayers().get("tile");
        TiledMapTileLayer layer2 = (TiledMapTileLayer) map.getLayers().get("platform");
        // Rectangles go back to the pool before the lists are cleared, so earlier results, tile
        // included, may be handed out again.
        rectPool.freeAll(tiles);
        rectPool.freeAll(plats);
        tiles.clear();
        plats.clear();

        TiledMapTileLayer.Cell cell;
        TiledMapTileLayer.Cell cell2;
        // Both ranges are inclusive; cells the layer reports as null, including those outside its
        // grid, add nothing.
        for (int x = startX; x <= endX; x++) {
            for (int y = startY; y <= endY; y++) {
                cell = layer.getCell(x, y);
                cell2 = layer2.getCell(x, y);
                if (cell != null) {
                    Rectangle rect = rectPool.obtain();
                    rect.set(x, y, 1, 1);
                    tiles.add(rect);
                }
                if (cell2 != null) {
                     Rectangle plat = rectPool.obtain();
                     plat.set(x, y, 1, 1);
                     plats.add(plat);
                }
            }
        }
    }

    /**
     * Returns the shared rectangle, which the next getBounds or checkCollision call overwrites.
     */
    public Rectangle getBounds() {
        bounds.set(pos.x, pos.y, width, height);
        return bounds;
    }

    public Rectangle getBounds(float offsetX, float offsetY) {
        bounds.set(pos.x + offsetX, pos.y + offsetY, width, height);
        return bounds;
    }
}
