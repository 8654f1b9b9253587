package model

/** A territory that the territory sheet (BottomSheetContent variant 0) describes; the sheet reads its name. */
class Territory(val name: String)
