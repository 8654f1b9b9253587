package app.members

/** What an owner does to a game member from the member menu (codes 1 kick, 2 ban, 3 transfer). */
enum class MemberAction { Kick, Ban, Transfer }
