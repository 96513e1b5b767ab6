package n3

/** Client options naming the API they are for. */
class m_2(@JvmField val name: String)
