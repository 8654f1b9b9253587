package geo

/** A 0.7° grid cell of MapClusters.pickClusterBounds: the point sets gathered in it and their summed area (m²). */
class PointCluster {
    val points = ArrayList<LatLng>()
    var area = 0.0
}
