package app.map;

import app.tileindex.TileIndex;
import app.tiles.TileSource;

public final class EsriWorldImagerySource extends TileSource {
    public static final EsriWorldImagerySource ESRI_WORLD_IMAGERY = new EsriWorldImagerySource(
            "EsriWorldImagery",
            0, 19, 256, "",
            new String[]{"https://server.arcgisonline.com/ArcGIS/rest/services/World_Imagery/MapServer/tile/"},
            "\u00a9 Esri \u00b7 Maxar \u00b7 Earthstar Geographics"
    );

    @Override
    public String getTileUrl(long pMapTileIndex) {
        // The zoom level sits in the top bits of the tile index.
        return getBaseUrl() + (int) (pMapTileIndex >> 58) + "/" + TileIndex.rowOf(pMapTileIndex) + "/" + TileIndex.columnOf(pMapTileIndex);
    }

    public EsriWorldImagerySource(String name, int ordinal, int zoomMinLevel, int zoomMaxLevel, String styleUrl, String[] baseUrl, String copyrightNotice) {
        super(name, ordinal, zoomMinLevel, zoomMaxLevel, styleUrl, baseUrl, copyrightNotice);
    }
}
