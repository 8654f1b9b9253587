package c0

internal class z_2(@JvmField val a: u1_2) : r2.w0_2() {
    override fun f(): r1.r_2 {
        val d = c_2.d
        val node = b0_2()
        node.I = a
        node.J = d
        node.K = c_2.c
        return node
    }

    override fun g(modifierNode: r1.r_2) {
        val node = modifierNode as b0_2
        val d = c_2.d
        // This returns early when neither a nor c_2.d changed, so k runs only after a real change
        // and K is rebuilt only then.
        if (node.I == a && d === node.J) {
            return
        }
        node.I = a
        node.J = d
        node.K = d0_2(a, node.G)
        r2.k_2.k(node)
    }

    override fun hashCode(): Int {
        var result = a.hashCode()
        result = 31 * result + c_2.d.hashCode()
        return result
    }

    /**
     * c_2.d is shared, so comparing a alone stays consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? z_2 ?: return false
        if (a != otherModifier.a) return false
        return true
    }
}
