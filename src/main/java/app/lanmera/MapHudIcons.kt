/*
 * Holds the map HUD's composable singletons. Each one is built once from an ActionHandlers or
 * ContentLambda body with a fixed key. MapScreen's finish confirmation calls STATUS for its title
 * and CAPTURE for its text, each with the current composer and changed set to 0.
 */
package app.lanmera

import app.dispatch.ContentLambda
import app.game.flow.ActionHandlers

// The HUD's composable singletons (moved out of MapHudKt); the map's finish dialog shows STATUS and CAPTURE (app/lanmera/MapScreen).
@JvmField
val ICON_CACHE_CLOSE = l1.f_2(ActionHandlers(12), false, 120097831)
@JvmField
val ICON_CACHE_MAP = l1.f_2(ActionHandlers(13), false, 1341180292)
@JvmField
val ICON_CACHE_TIMER = l1.f_2(ActionHandlers(14), false, -1080758960)
@JvmField
val ICON_CACHE_AREA = l1.f_2(ActionHandlers(15), false, -146585747)
@JvmField
val ICON_CACHE_PATH = l1.f_2(ContentLambda(16), false, 2008451855)
@JvmField
val ICON_CACHE_STEPS = l1.f_2(ActionHandlers(16), false, -1592794198)
@JvmField
val ICON_CACHE_GPS = l1.f_2(ContentLambda(17), false, 1668113784)
@JvmField
val ICON_CACHE_STATUS = l1.f_2(ActionHandlers(17), false, -1680669869)
@JvmField
val ICON_CACHE_CAPTURE = l1.f_2(ActionHandlers(18), false, -733502926)
@JvmField
val ICON_CACHE_FINISH = l1.f_2(ContentLambda(14), false, -441049255)
@JvmField
val ICON_CACHE_WARN = l1.f_2(ContentLambda(15), false, -1526372)

