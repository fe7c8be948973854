# Writes src/main/assets/autotest.storm (the codec auto-test sample read by CodecEngineAutoTest):
#   python3 build-tools/make_autotest_storm.py src/main/assets/autotest.storm
# Writes a small H.264 Annex-B elementary stream (baseline, I_PCM macroblocks, every frame IDR):
# a plain moving-gradient test picture, W x H pixels, N frames. No encoder is needed.
import sys
W, H, N = 64, 64, 10
class Bits:
    def __init__(s): s.b = []
    def u(s, n, v):
        for i in range(n - 1, -1, -1): s.b.append((v >> i) & 1)
    def ue(s, v):
        v += 1; n = v.bit_length(); s.u(n - 1, 0); s.u(n, v)
    def se(s, v): s.ue(2 * v - 1 if v > 0 else -2 * v)
    def align0(s):
        while len(s.b) % 8: s.b.append(0)
    def trailing(s):
        s.b.append(1); s.align0()
    def bytes(s):
        out = bytearray()
        for i in range(0, len(s.b), 8):
            out.append(int(''.join(map(str, s.b[i:i + 8])), 2))
        return bytes(out)
def nal(ref, typ, rbsp):
    out = bytearray([0, 0, 0, 1, (ref << 5) | typ]); zeros = 0
    for c in rbsp:
        if zeros >= 2 and c <= 3: out.append(3); zeros = 0
        out.append(c); zeros = zeros + 1 if c == 0 else 0
    return bytes(out)
sps = Bits(); sps.u(8, 66); sps.u(8, 0); sps.u(8, 10); sps.ue(0)
sps.ue(0)            # log2_max_frame_num_minus4
sps.ue(0); sps.ue(0) # pic_order_cnt_type 0, log2_max_poc_lsb_minus4
sps.ue(1); sps.u(1, 0)
sps.ue(W // 16 - 1); sps.ue(H // 16 - 1)
sps.u(1, 1); sps.u(1, 1); sps.u(1, 0); sps.u(1, 0); sps.trailing()
pps = Bits(); pps.ue(0); pps.ue(0); pps.u(1, 0); pps.u(1, 0); pps.ue(0); pps.ue(0); pps.ue(0)
pps.u(1, 0); pps.u(2, 0); pps.se(0); pps.se(0); pps.se(0); pps.u(1, 0); pps.u(1, 0); pps.u(1, 0); pps.trailing()
out = nal(3, 7, sps.bytes()) + nal(3, 8, pps.bytes())
for f in range(N):
    s = Bits(); s.ue(0); s.ue(7); s.ue(0); s.u(4, 0); s.ue(f % 2); s.u(4, (2 * f) % 16)
    s.u(1, 0); s.u(1, 0); s.se(0)
    for my in range(H // 16):
        for mx in range(W // 16):
            s.ue(25); s.align0()
            for y in range(16):
                for x in range(16):
                    s.u(8, 16 + ((mx * 16 + x + my * 16 + y + f * 8) * 3) % 220)
            for c in range(128): s.u(8, 128 if c < 64 else 90 + f * 5)
    s.trailing()
    out += nal(3, 5, s.bytes())
open(sys.argv[1], 'wb').write(out)
