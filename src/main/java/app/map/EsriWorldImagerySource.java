/*
 * osmdroid online tile source whose shared instance serves 256-pixel tiles for zooms 0 to 19 from
 * one base URL. Each request path is built as zoom/y/x.
 */
package app.map;

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.util.MapTileIndex;

public final class EsriWorldImagerySource extends OnlineTileSourceBase {
    /**
     * Shared instance. The empty filename ending means tile URLs carry no extension.
     */
    public static final EsriWorldImagerySource ESRI_WORLD_IMAGERY = new EsriWorldImagerySource(
            "EsriWorldImagery",
            0, 19, 256, "",
            new String[]{"https://server.arcgisonline.com/ArcGIS/rest/services/World_Imagery/MapServer/tile/"},
            "\u00a9 Esri \u00b7 Maxar \u00b7 Earthstar Geographics"
    );

    /**
     * Example: zoom 5, x 10, y 12 gives the base URL followed by 5/12/10, so the row comes before
     * the column.
     */
    @Override
    public String getTileURLString(long pMapTileIndex) {
        // The zoom level sits in the top bits of the tile index.
        return getBaseUrl() + (int) (pMapTileIndex >> 58) + "/" + MapTileIndex.getY(pMapTileIndex) + "/" + MapTileIndex.getX(pMapTileIndex);
    }

    public EsriWorldImagerySource(String name, int zoomMinLevel, int zoomMaxLevel, int tileSizePixels, String imageFilenameEnding, String[] baseUrl, String copyrightNotice) {
        super(name, zoomMinLevel, zoomMaxLevel, tileSizePixels, imageFilenameEnding, baseUrl, copyrightNotice);
    }
}
